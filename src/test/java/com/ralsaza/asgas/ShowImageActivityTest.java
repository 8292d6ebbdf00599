/*
 * Tests ShowImageActivity opened on a small PNG saved as AsgasPhotos/Asgas_1.png in external
 * storage, with its path in the "image_uri" extra. One test checks that the image is shown and
 * that sharing goes through a chooser. That chooser wraps a send intent with a content URI under
 * the app's provider authority and a read grant, and a quick second tap is ignored. The other test
 * checks that the folder button and the system back key both open MainActivity and finish, while
 * the back image only finishes. Each check starts a fresh activity because the previous one is
 * finishing.
 */
package com.ralsaza.asgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShowImageActivityTest {

    private static ShowImageActivity start() throws Exception {
        // FileProvider caches its roots, and each test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Robolectric's external storage starts empty, so the AsgasPhotos folder must be created
        // before FileOutputStream can write into it.
        File file = new File(Environment.getExternalStorageDirectory(), "AsgasPhotos/Asgas_1.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("image_uri", file.getPath());
        return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
    }

    /** A tap a second after the last one, so the screen's debounce lets it through. */
    private static void tap(ShowImageActivity activity, int id) {
        // Moving the shadow clock forward one second puts every tap made through this helper
        // outside the debounce window of the tap before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void assertWentHome(ShowImageActivity activity) {
        // getNextStartedActivity removes the launch it returns, so each call sees only the launch
        // made since the previous check.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsImageAndSharesItAsReadableContentUri() throws Exception {
        ShowImageActivity activity = start();
        assertNotNull(((ImageView) activity.findViewById(R.id.img_show)).getDrawable());
        tap(activity, R.id.share_more);
        // A second tap within the second is ignored: one chooser opens.
        activity.findViewById(R.id.share_more).performClick();
        // The chooser carries the real send intent in EXTRA_INTENT. The second click came without
        // advancing the clock, and the following null shows that it started nothing.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Scheme and authority together show the shared URI is a content URI from the app's
        // provider rather than the raw file path.
        assertEquals("content://com.ralsaza.asgas.provider", uri.getScheme() + "://" + uri.getAuthority());
        // Without this grant flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void folderAndBackReturnHomeAndBackButtonCloses() throws Exception {
        ShowImageActivity activity = start();
        tap(activity, R.id.img_folder);
        assertWentHome(activity);
        // The previous activity is finishing, so each navigation case starts a new one.
        activity = start();
        activity.onBackPressed();
        assertWentHome(activity);
        activity = start();
        // The back image is only expected to finish the screen; no home launch is asserted here.
        tap(activity, R.id.img_back);
        assertTrue(activity.isFinishing());
    }
}
