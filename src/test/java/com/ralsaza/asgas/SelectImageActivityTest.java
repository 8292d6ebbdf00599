/*
 * Robolectric tests drive SelectImageActivity through its picker round trip. On setup the screen
 * starts a chooser that wraps a multi-select image picker. The first test answers it with three
 * picked photos, then follows the next launch to ImageEditActivity and decodes the collage file
 * named by its "image_uri" extra. The second test checks that a cancelled pick launches nothing
 * and closes the screen.
 */
package com.ralsaza.asgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SelectImageActivityTest {

    /**
     * Writes a 60x40 PNG filled with one colour into the cache folder and returns its file URI.
     * The file name comes from the colour value, so each of the three picks gets its own file
     * instead of overwriting the last.
     */
    private static Uri photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void joinsPickedPhotosTwoToARowAndOpensEditor() throws Exception {
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // A multi-select picker returns several images as ClipData items. The first URI seeds the
        // clip and the other two are appended, which fixes the pick order as red, green, blue.
        ClipData clip = ClipData.newRawUri("", photo(Color.RED));
        clip.addItem(new ClipData.Item(photo(Color.GREEN)));
        clip.addItem(new ClipData.Item(photo(Color.BLUE)));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap collage = BitmapFactory.decodeFile(Uri.parse(edit.getStringExtra("image_uri")).getPath());
        // The collage is expected to be square. Three photos two to a row fill three of four
        // cells. Each probe sits at the centre of one quadrant: (w/4, h/4) is top-left, (3w/4,
        // h/4) is top-right and (w/4, 3h/4) is bottom-left. The unused bottom-right cell stays
        // transparent.
        int w = collage.getWidth(), h = collage.getHeight();
        assertEquals(w, h);
        assertEquals(Color.RED, collage.getPixel(w / 4, h / 4));
        assertEquals(Color.GREEN, collage.getPixel(3 * w / 4, h / 4));
        assertEquals(Color.BLUE, collage.getPixel(w / 4, 3 * h / 4));
        assertEquals(Color.TRANSPARENT, collage.getPixel(3 * w / 4, 3 * h / 4));
        // After handing the collage to the editor, the picker screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesScreen() {
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A cancelled pick carries no data intent, so null is passed the way the system would pass
        // it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
