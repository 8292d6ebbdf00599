// Stand-in for the colour-picker library's picker view.
package i.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.tools.ProgressCallback;

public class c extends View {
    public enum b { FLOWER }

    public final List<ProgressCallback> r = new ArrayList<>();
    public Integer[] i_3;
    public int j;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private i.d.a.h.a renderer;
    private List<int[]> circles = new ArrayList<>();
    private int density = 10;
    private int selectedColor = -1;
    private boolean showBorder;
    private i.d.a.i.c lightnessSlider;
    private i.d.a.i.b alphaSlider;

    public c(Context context) {
        super(context);
    }

    public void setRenderer(i.d.a.h.a renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(i.d.a.i.c slider) {
        lightnessSlider = slider;
    }

    public void setAlphaSlider(i.d.a.i.b slider) {
        alphaSlider = slider;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Selects the colour, passes it to the sliders and, when notify is set, to the listeners in r. */
    public void c(int color, boolean notify) {
        selectedColor = color;
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (notify) {
            for (ProgressCallback callback : r) callback.onProgress(color);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, widthSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) return;
        float size = Math.min(getWidth(), getHeight()) / 2f;
        circles = renderer.layout(getWidth() / 2f, getHeight() / 2f, size * 0.9f, density);
        for (int[] circle : circles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle[3]);
            canvas.drawCircle(circle[0], circle[1], circle[2], paint);
            if (showBorder || circle[3] == (selectedColor | 0xFF000000)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawCircle(circle[0], circle[1], circle[2], paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] nearest = null;
        float best = Float.MAX_VALUE;
        for (int[] circle : circles) {
            float d = (float) Math.hypot(circle[0] - event.getX(), circle[1] - event.getY());
            if (d < best) {
                best = d;
                nearest = circle;
            }
        }
        if (nearest != null) c(nearest[3], true);
        return true;
    }
}
