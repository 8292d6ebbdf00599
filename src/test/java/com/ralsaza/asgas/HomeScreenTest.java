/*
 * Drives the home flow under Robolectric. It covers the splash hand-off and touch lock, the launch
 * counter in the rating preferences, the permission loop that gates the image slider, the pick and
 * camera flows into the editor, and the section, share, rate and back buttons. Each test grants
 * permissions and builds MainActivity, then taps views through tap, which advances the fake clock
 * a second first. The screen's started intents are read back from its shadow. The Images provider
 * answers the slider's MediaStore query with two fixed rows, and setUp registers it and clears
 * FileProvider's root cache before every test.
 */
package com.ralsaza.asgas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The order matters: requests are compared as whole arrays, and answer sends one result for
     * each entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Application app;

    /** The device's image index, as MediaStore answers the slider's query. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Sort must be newest first. Rows come back new.jpg then old.jpg, so slider page 1 is
         * old.jpg. MatrixCursor.addRow throws unless the projection has exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            assertEquals(MediaStore.Images.Media.DATE_TAKEN + " DESC", sort);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        i.i.a.a.b.b = null;
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        // FileProvider caches its roots, and each test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private MainActivity home() {
        // Granted before the build, so the screen does not ask for permissions and fills the
        // slider at once.
        shadowOf(app).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap a second after the last one, so the screen's debounce lets it through. */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private Intent click(Activity activity, int id) {
        tap(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Ends the pending request as the system does, then hands its result to the screen. */
    private static void answer(Activity activity, int result) {
        // Activity ignores new requestPermissions calls while this flag is true. Calling
        // onRequestPermissionsResult directly does not clear it, so without this line a re-request
        // from the screen would be dropped.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Request code 100 is the one the screen uses, as checked in the permission test. All
        // three permissions get the same result.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{result, result, result});
    }

    /**
     * A made-up resolver entry that lets the shadow PackageManager report an app for an intent.
     * Only its package and class names are filled.
     */
    private static ResolveInfo handler() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        return info;
    }

    @Test
    public void splashOpensHomeWhichIgnoresTouchesForASecond() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SplashActivity.Companion.getJustLaunched());

        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int notTouchable = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // The home window starts with FLAG_NOT_TOUCHABLE set. After one second of main-looper time
        // the flag is cleared and justLaunched turns false.
        assertEquals(notTouchable, home.getWindow().getAttributes().flags & notTouchable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, home.getWindow().getAttributes().flags & notTouchable);
        assertFalse(SplashActivity.Companion.getJustLaunched());
    }

    @Test
    public void launchesAreCountedAndAChangedVersionRewritten() {
        home();
        // File and key names are the ones the rating preferences use. The first launch records
        // count 1, an install date, and version 1 / "1.0".
        SharedPreferences prefs = app.getSharedPreferences("androidrate_pref_file", 0);
        assertEquals(1, prefs.getInt("androidrate_launch_times", 0));
        assertTrue(prefs.getLong("androidrate_install_date", 0L) > 0L);
        assertEquals(1L, prefs.getLong("androidrate_version_code", 0L));
        assertEquals("1.0", prefs.getString("androidrate_version_name", null));
        assertTrue(prefs.getBoolean("androidrate_is_agree_show_dialog", false));

        // Storing a different version makes the next launch write the current version back, while
        // the count still rises to 2.
        prefs.edit().putLong("androidrate_version_code", 7L).putString("androidrate_version_name", "0.9").apply();
        home();
        assertEquals(2, prefs.getInt("androidrate_launch_times", 0));
        assertEquals(1L, prefs.getLong("androidrate_version_code", 0L));
        assertEquals("1.0", prefs.getString("androidrate_version_name", null));
    }

    @Test
    public void permissionsAreAskedUntilGrantedThenTheSliderOpensTheEditor() {
        // Built without grants, so the screen requests all three permissions with code 100 and
        // leaves the slider without an adapter.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        ViewPager slider = home.findViewById(R.id.slider);
        assertEquals(null, slider.getAdapter());

        // While a rationale would be shown, a denial leads to a fresh request, seen as a different
        // PermissionsRequest object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertNotSame(request, shadow.getLastRequestedPermission());
        request = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Denied for good: the system no longer shows the request, so it is not made again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertSame(request, shadow.getLastRequestedPermission());

        // Once granted, the slider gets an adapter over the two provider rows.
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, slider.getAdapter().getCount());
        View page = (View) slider.getAdapter().instantiateItem(slider, 1);
        tap(page.findViewById(R.id.img_slider));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/old.jpg", edit.getStringExtra("image_uri"));
    }

    @Test
    public void pickedAndCapturedPhotosOpenTheEditor() {
        MainActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        tap(home.findViewById(R.id.btn_select));
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // The chooser wraps an ACTION_PICK for images. The returned content URI goes to the editor
        // unchanged as a string.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), shadow.getNextStartedActivity().getStringExtra("image_uri"));

        // With no camera app, nothing is launched.
        tap(home.findViewById(R.id.btn_camera));
        assertEquals(null, shadow.getNextStartedActivity());
        // After a capture handler is registered, the camera intent carries a FileProvider URI
        // under this app's provider authority, and its path holds "image_".
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), handler());
        tap(home.findViewById(R.id.btn_camera));
        Intent camera = shadow.getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.ralsaza.asgas.provider", output.getAuthority());
        assertTrue(output.getPath().contains("image_"));
        // The camera returns no data, so the editor is opened with the EXTRA_OUTPUT URI the screen
        // created.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(output.toString(), edit.getStringExtra("image_uri"));
    }

    @Test
    public void sectionButtonsOpenTheirScreens() {
        MainActivity home = home();
        assertEquals(com.ralsaza.asggasweb.SecongPage.class.getName(), click(home, R.id.btn_card).getComponent().getClassName());
        assertEquals(SelectImageActivity.class.getName(), click(home, R.id.btn_collage).getComponent().getClassName());
        assertEquals(com.ralsaza.frame.MainFrames.class.getName(), click(home, R.id.btn_frameprofil).getComponent().getClassName());
    }

    @Test
    public void shareRateLinksAndBack() {
        MainActivity home = home();
        Intent share = click(home, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.txt_share), share.getStringExtra(Intent.EXTRA_TEXT));

        // The first rate tap gives the market URI. With checkActivities on, that URI has no
        // handler and fails to start, so the screen falls back to the web store URL that handler()
        // now resolves.
        assertEquals("market://details?id=com.ralsaza.asgas", click(home, R.id.btnrate).getDataString());
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ralsaza.asgas");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), handler());
        shadowOf(app).checkActivities(true);
        assertEquals(web, click(home, R.id.btnrate).getData());
        // Turned back off so the later clicks start their intents whether or not anything resolves
        // them.
        shadowOf(app).checkActivities(false);

        assertTrue(click(home, R.id.moreApp).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        assertEquals(home.getString(R.string.privacy_policy_url), click(home, R.id.privacy).getDataString());
        // Back starts a HOME-category intent and does not finish the screen.
        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }
}
