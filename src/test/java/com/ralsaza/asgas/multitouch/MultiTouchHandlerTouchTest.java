/*
 * Feeds hand-built MotionEvents to MultiTouchHandler.onTouch on an ImageView and reads the
 * resulting image matrix. A one-finger drag translates the image by the finger's movement. The
 * next drag continues from where the previous one ended. A two-finger spread scales around the
 * fingers' midpoint without rotating. The handler keeps this state between calls, so the order of
 * events in the test matters.
 */
package com.ralsaza.asgas.multitouch;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultiTouchHandlerTouchTest {

    /**
     * Takes a flat x, y list, so two pairs make a two-pointer event. Pointer ids equal their
     * index, and precision arguments of 1 leave coordinates unscaled.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(ImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void oneFingerMovesAndTwoFingersScaleTheImage() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The image matrix only governs drawing under MATRIX scale type, so reading it back
        // reflects what the handler set.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Laying out at 300x300 gives the view a real size before any touch arrives.
        view.layout(0, 0, 300, 300);
        MultiTouchHandler handler = new MultiTouchHandler();

        handler.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 20));
        handler.onTouch(view, event(MotionEvent.ACTION_MOVE, 40, 60));
        handler.onTouch(view, event(MotionEvent.ACTION_UP, 40, 60));
        float[] v = values(view);
        // The drag from (10, 20) to (40, 60) moves by (30, 40), and the scale stays 1.
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, v[Matrix.MTRANS_Y], 0.01f);
        assertEquals(1f, v[Matrix.MSCALE_X], 0.001f);

        // The next drag starts from where the last one left the image.
        handler.onTouch(view, event(MotionEvent.ACTION_DOWN, 0, 0));
        // The drag starts at the origin and moves 5 right, adding 5 to the earlier 30 for 35. Y
        // stays at 40.
        handler.onTouch(view, event(MotionEvent.ACTION_MOVE, 5, 0));
        assertEquals(35f, values(view)[Matrix.MTRANS_X], 0.01f);

        // Two fingers on one horizontal line spreading from 100 to 200 apart double the scale.
        handler.onTouch(view, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100));
        // The fingers move from 100 apart (100 to 200) to 200 apart (50 to 250) on the same line,
        // a ratio of 2. Their midpoint stays at (150, 100).
        handler.onTouch(view, event(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        v = values(view);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(2f, v[Matrix.MSCALE_Y], 0.001f);
        // The fingers stayed on one horizontal line, so no rotation and therefore no skew term
        // appears.
        assertEquals(0f, v[Matrix.MSKEW_X], 0.001f);
        // Scaling around the midpoint (150, 100) keeps it in place.
        float[] mid = {150 - 35, 100 - 40};
        // The image point (115, 60) sat under screen point (150, 100) after the drags moved the
        // image by (35, 40). Scaling about that midpoint must leave it mapped to the same screen
        // point.
        view.getImageMatrix().mapPoints(mid);
        assertEquals(150f, mid[0], 0.01f);
        assertEquals(100f, mid[1], 0.01f);
    }
}
