package zzscratch;

import static org.junit.Assert.*;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import com.isseiaoki.simplecropview.CropImageView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StubsScratchTest {
    @Test
    public void crop() {
        CropImageView v = new CropImageView(RuntimeEnvironment.getApplication());
        Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bm.setPixel(199, 99, 0xFF00FF00);
        v.setImageBitmap(bm);
        assertEquals(200, v.getCroppedBitmap().getWidth());
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
        v.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // fitCenter: 200x100 -> 400x200 at y 100..300; drag left-top corner (0,100) by (+40,+20) view px = (20,10) bitmap px
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 102, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 42, 122, 0));
        Bitmap c = v.getCroppedBitmap();
        System.out.println("crop " + c.getWidth() + "x" + c.getHeight());
        assertEquals(180, c.getWidth());
        assertEquals(90, c.getHeight());
        assertEquals(0xFF00FF00, c.getPixel(179, 89));
        // body drag
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 200, 0));
        c = v.getCroppedBitmap();
        assertEquals(180, c.getWidth());
        assertEquals(0xFF00FF00, c.getPixel(179, 89) == 0xFF00FF00 ? 0 : 0xFF00FF00);
    }

    @Test
    public void picker() {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        i.d.a.g.c p = new i.d.a.g.c(a);
        p.h[0] = -726683729;
        p.c.setRenderer(new i.d.a.h.b());
        p.c.setDensity(12);
        int[] got = {0};
        p.c.r.add(x -> got[0] = x);
        p.a.setPositiveButton("OK", new i.d.a.g.b(p, new app.tools.listener.PixLabHolderCallback() {}));
        p.c.c(p.b(p.h), true);
        p.d = new i.d.a.i.c(a); p.b.addView(p.d); p.c.setLightnessSlider(p.d);
        p.a.create().show();
        p.c.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, p.c.getMeasuredHeight());
        p.c.layout(0, 0, 300, 300);
        p.c.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        p.c.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 290, 150, 0));
        System.out.println("picked " + Integer.toHexString(got[0]));
        assertEquals(0xFFFF0000, got[0]);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0xFFFF0000, (int) p.h[0]);
        assertFalse(d.isShowing());
    }
}
