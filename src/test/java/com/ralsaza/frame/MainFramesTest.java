/*
 * Tests MainFrames, the screen whose two entries, lin_pix2 and lin_frameeffect, lead to the frame
 * editors. A tap asks, with request code 1, for whichever of CAMERA and WRITE_EXTERNAL_STORAGE is
 * missing. It asks again after a denial only while the system would still show the request, and
 * shows a photo-source dialog once both are granted. A gallery pick uses request 3 and camera
 * capture request 2. For the Pix entry the picked photo goes through CropPhotoActivity, with
 * request 4, before PixLabActivity2 opens. The frame-effect entry opens FramEffects directly. The
 * photo travels to each editor in its static sourceBitmap field.
 */
package com.ralsaza.frame;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ralsaza.asgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainFramesTest {
    /**
     * The application object carries permission grants and the package manager used by all three
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 40x30 PNG in one colour. A path starting with "/" is used as given, as for the
     * camera output path. Any other path is placed under external storage.
     */
    static File photo(String path) throws Exception {
        int[] colors = new int[40 * 30];
        Arrays.fill(colors, 0xFFC86432);
        File file = path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(colors, 40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private MainFrames start() {
        return Robolectric.buildActivity(MainFrames.class).setup().get();
    }

    /** What the system does when the user answers the permission dialog: each result as now granted or not. */
    private static void answer(MainFrames main) {
        // Activity sets this flag while a permission request is out and does not start another
        // request while it is set. Clearing it, as answering the dialog would, lets a re-request
        // from the result callback be recorded.
        ReflectionHelpers.setField(Activity.class, main, "mHasCurrentPermissionsRequest", false);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Each result reflects the grant state at the moment of answering, so earlier
            // grantPermissions calls decide what counts as allowed.
            results[i] = main.checkSelfPermission(asked[i]);
        }
        // Request code 1 matches the code assertAsked expects.
        main.onRequestPermissionsResult(1, asked, results);
    }

    private static void assertAsked(ShadowActivity shadow, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(1, request.requestCode);
    }

    @Test
    public void eachEntryAsksForMissingPermissionsAgainAfterDenialThenShowsPhotoDialog() {
        MainFrames main = start();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.lin_pix2).performClick();
        // Both permissions are missing, so both are asked for in this order.
        assertAsked(shadow, CAMERA, WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // A rationale flag of true means the system would still show the request, which is the
        // case where the screen asks again.
        packages.setShouldShowRequestPermissionRationale(CAMERA, true);
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        answer(main);
        // A different request object shows that the denial led to a new request.
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertAsked(shadow, CAMERA, WRITE_EXTERNAL_STORAGE);
        shadowOf(app).grantPermissions(CAMERA);
        answer(main);
        // With CAMERA now granted, only storage is asked for.
        assertAsked(shadow, WRITE_EXTERNAL_STORAGE);
        // Denied for good: the system no longer shows the request, so it is not made again.
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        request = shadow.getLastRequestedPermission();
        answer(main);
        // No new request was made, and no dialog opened because storage is still denied.
        assertSame(request, shadow.getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.lin_pix2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With both permissions granted, the tap shows the photo-source dialog without asking.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        // With CAMERA revoked, the frame-effect entry asks for CAMERA alone, since storage is
        // still granted.
        shadowOf(app).denyPermissions(CAMERA);
        main.findViewById(R.id.lin_frameeffect).performClick();
        assertAsked(shadow, CAMERA);
        shadowOf(app).grantPermissions(CAMERA);
        answer(main);
        // The dialog appears as soon as the answer grants the permission, without a second tap.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gallery_item).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick is started for result with code 3, wrapped in a chooser around
        // ACTION_PICK.
        assertEquals(3, pick.requestCode);
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
    }

    @Test
    public void pixGalleryPhotoIsCroppedThenOpensPixLab() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        MainFrames main = start();
        main.findViewById(R.id.lin_pix2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_item).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The next started activity is the gallery chooser, and the result is delivered against it
        // with the picked file as data.
        shadow.receiveResult(shadow.getNextStartedActivity(), RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("pick.png"))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // A picked photo for the Pix entry first goes to the crop screen with request code 4.
        assertEquals(4, crop.requestCode);
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());

        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().visible().get();
        // Pressing done without adjusting the crop returns RESULT_OK. The cropped image is written
        // to a fixed cache file, and its URI is passed in "croppedUri".
        cropper.findViewById(R.id.btn_done).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        Uri cropped = result.getParcelableExtra("croppedUri");
        assertEquals(new File(cropper.getCacheDir(), "temp_croped_bitmap.png").getPath(), cropped.getPath());

        // Clearing the static bitmap first proves the crop result is what sets it.
        PixLabActivity2.sourceBitmap = null;
        shadow.receiveResult(crop.intent, RESULT_OK, result);
        Intent pix = shadow.getNextStartedActivity();
        assertEquals(PixLabActivity2.class.getName(), pix.getComponent().getClassName());
        assertEquals("Gallery", pix.getStringExtra("FromMain"));
        // The bitmap keeps the picked photo's 40 px width and colour.
        assertEquals(40, PixLabActivity2.sourceBitmap.getWidth());
        assertEquals(0xFFC86432, PixLabActivity2.sourceBitmap.getPixel(5, 5));
    }

    @Test
    public void frameEffectsOpenFromGalleryOrCameraPhoto() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        MainFrames main = start();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.lin_frameeffect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_item).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("pick.png"))));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(FramEffects.class.getName(), next.getComponent().getClassName());
        assertEquals("Gallery", next.getStringExtra("FromMain"));
        assertNotNull(FramEffects.sourceBitmap);

        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves to
        // something that can be launched.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Resetting the static bitmap shows the camera path sets it anew.
        FramEffects.sourceBitmap = null;
        main.findViewById(R.id.lin_frameeffect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_item).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        // "output" is MediaStore's EXTRA_OUTPUT, the URI where the camera should write its photo.
        assertNotNull(capture.intent.getParcelableExtra("output"));
        // This writes the photo to cameraImagePath as the camera would. The result carries no data
        // because the image is read from that file.
        photo(main.cameraImagePath);
        shadow.receiveResult(capture.intent, RESULT_OK, null);
        assertEquals(FramEffects.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The bitmap FramEffects receives is decoded from the file at cameraImagePath.
        assertEquals(0xFFC86432, FramEffects.sourceBitmap.getPixel(0, 0));
    }
}
