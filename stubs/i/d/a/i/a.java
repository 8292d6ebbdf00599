// Stand-in for the colour-picker library's slider base.
package i.d.a.i;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * This stub only draws a gradient bar and handles no touches, while the library's sliders can be
 * dragged to change the value.
 */
public abstract class a extends View {
    private final Paint paint = new Paint();
    private int color = -1;
    private boolean showBorder;

    public a(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** The colour at the bar's left end; the right end is the opaque colour. */
    protected abstract int startColor(int color);

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor(color), color | 0xFF000000,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (showBorder) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
