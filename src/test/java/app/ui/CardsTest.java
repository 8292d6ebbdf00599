/*
 * Robolectric tests for the card list SecongPage and the pager WallpaerPagerActivity. The first
 * test serves files from stubs/storage with a local StorageServer, points AppConfig.storageServer
 * at it and reaches SecongPage through MainActivity's btn_card. It then compares the centre pixels
 * of cards and pager pages with the served files, and one renamed URL must leave its card empty.
 * The other tests build the activities directly. They cover Back and the back icon on the list,
 * the start page taken from "pos", and the exit, rate and try-it buttons of the dialog that Back
 * opens in the pager.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.effects.AppConfig;
import app.storage.StorageServer;

import com.ralsaza.asgas.MainActivity;
import com.ralsaza.asgas.R;
import com.ralsaza.asggasweb.SecongPage;
import com.ralsaza.asggasweb.WallpaerPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardsTest {

    /**
     * Reads the middle pixel of the card's bitmap; a drawable other than a BitmapDrawable throws
     * ClassCastException.
     */
    private static int center(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Cuts out the object name between "/o/" and the first '?' and URL-decodes it, so "a%2Fb.png"
     * becomes "a/b.png". It returns pixel (0, 0) of that file under stubs/storage, the colour that
     * a card showing the file must have at its centre.
     */
    private static int placeholder(String url) throws Exception {
        String object = URLDecoder.decode(url.substring(url.indexOf("/o/") + 3, url.indexOf('?')), "UTF-8");
        return BitmapFactory.decodeFile("stubs/storage/" + object).getPixel(0, 0);
    }

    /** Lets Glide's load from the stand-in finish, until the card shows an image. */
    private static void waitForImage(ImageView image) throws Exception {
        // At most 400 rounds of 25 ms, about 10 s: sleeping gives Glide's worker threads time, and
        // idling runs what they posted to the main thread. A timeout is not a failure here; the
        // assertions that follow catch it.
        for (int tries = 0; tries < 400 && image.getDrawable() == null; tries++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ImageView card(RecyclerView grid, int position) {
        // A holder exists only once its position is laid out, so the grid scrolls and the main
        // looper runs the layout before the lookup.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cardsFromTheStorageStandInShowInTheGridAndThePager() throws Exception {
        StorageServer server = new StorageServer(new File("stubs/storage"));
        // The address is a static field, so the finally block restores it for the other tests.
        AppConfig.storageServer = server.address();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            home.findViewById(R.id.btn_card).performClick();
            // Only create() runs here, so the URL list can be edited before start and resume let
            // the grid load.
            ActivityController<SecongPage> controller = Robolectric.buildActivity(SecongPage.class,
                    shadowOf(home).getNextStartedActivity()).create();
            SecongPage page = controller.get();
            ArrayList<String> urls = page.imageUrls;
            assertEquals(53, urls.size());
            assertTrue(urls.get(0).startsWith(server.address() + "/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/"));
            // Card 1 now names an object that is expected to be absent from the server, so it must
            // stay empty.
            urls.set(1, urls.get(1).replace(".png", "-missing.png"));
            controller.start().resume().visible();
            RecyclerView grid = page.recyclerView;
            ImageView first = card(grid, 0), missing = card(grid, 1);
            waitForImage(first);
            ImageView third = card(grid, 2);
            waitForImage(third);
            assertEquals(placeholder(urls.get(0)), center(first));
            assertEquals(placeholder(urls.get(2)), center(third));
            // Proves that the cards show different files rather than one image for all.
            assertNotEquals(center(first), center(third));
            // A failed load leaves no drawable, so no placeholder or error image is set.
            assertNull(missing.getDrawable());

            third.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            // The pager gets the whole list, the edited entry included, in grid order.
            assertEquals(urls, next.getStringArrayListExtra("list"));
            WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, next).setup().visible().get();
            assertEquals(2, pager.viewPager.getCurrentItem());
            ImageView shown = null;
            // ViewPager keeps neighbouring pages as children too; the visible one has its left
            // edge at the current scroll offset.
            for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
                View child = pager.viewPager.getChildAt(i);
                if (child.getLeft() == pager.viewPager.getScrollX()) shown = (ImageView) child;
            }
            waitForImage(shown);
            assertEquals(placeholder(urls.get(2)), center(shown));
        } finally {
            AppConfig.storageServer = AppConfig.STORAGE_SERVER;
            server.stop();
        }
    }

    @Test
    public void backAndBackButtonCloseTheList() {
        // A second activity is built because the first is already finishing.
        SecongPage page = Robolectric.buildActivity(SecongPage.class).create().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        page = Robolectric.buildActivity(SecongPage.class).create().get();
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static WallpaerPagerActivity pager(int pos) {
        // Only the count and the start position are checked, so the entries need not be URLs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("a", "b", "c")))
                .putExtra("pos", pos);
        return Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
    }

    private static Dialog backDialog(WallpaerPagerActivity activity) {
        activity.onBackPressed();
        // The latest dialog is the one that this back press just showed.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pagerOpensAtGivenCard() {
        WallpaerPagerActivity activity = pager(2);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backShowsDialogThatBackCannotCancelAndExitCloses() {
        WallpaerPagerActivity activity = pager(0);
        Dialog dialog = backDialog(activity);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStoreOrElseWebPage() {
        WallpaerPagerActivity activity = pager(0);
        String id = activity.getPackageName();
        Dialog dialog = backDialog(activity);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        // No app handles market: links here, yet Robolectric records the started intent because it
        // does not check activities by default.
        assertEquals("market://details?id=" + id, shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market: link therefore fails, and the http page, resolved
        // by the registered browser, is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        backDialog(activity).findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void tryItOpensOtherAppsStorePage() {
        WallpaerPagerActivity activity = pager(0);
        Dialog dialog = backDialog(activity);
        dialog.findViewById(R.id.tryItId).performClick();
        assertFalse(dialog.isShowing());
        // The link is fixed to another package, not to this app's id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
