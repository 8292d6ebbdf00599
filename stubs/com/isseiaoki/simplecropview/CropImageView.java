// Small working replacement for the SimpleCropView library's CropImageView, which no registry here serves:
// an ImageView with a crop frame (kept in bitmap coordinates) that one finger drags by a corner or its body.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * This stub keeps only a free-form frame that starts over the whole bitmap and ignores XML
 * attributes, while the library's view also offers fixed-ratio and circle crop modes set through
 * setCropMode.
 */
public class CropImageView extends AppCompatImageView {
    private static final float HANDLE = 48f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean left, top, right, bottom;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    /** Shows the bitmap with the crop frame around all of it. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) frame.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    /** The source bitmap's pixels inside the frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Bitmap coordinates to view coordinates. */
    private Matrix toView() {
        Matrix m = new Matrix(getImageMatrix());
        Drawable d = getDrawable();
        m.preScale(d.getIntrinsicWidth() / (float) bitmap.getWidth(), d.getIntrinsicHeight() / (float) bitmap.getHeight());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF();
        toView().mapRect(r, frame);
        canvas.drawRect(r, paint);
        for (float x : new float[]{r.left, r.right}) {
            canvas.drawCircle(x, r.top, HANDLE / 4, paint);
            canvas.drawCircle(x, r.bottom, HANDLE / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix m = toView();
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF r = new RectF();
            m.mapRect(r, frame);
            boolean nearLeft = Math.abs(x - r.left) < HANDLE, nearRight = Math.abs(x - r.right) < HANDLE;
            boolean nearTop = Math.abs(y - r.top) < HANDLE, nearBottom = Math.abs(y - r.bottom) < HANDLE;
            if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                left = nearLeft;
                right = !nearLeft;
                top = nearTop;
                bottom = !nearTop;
            } else {
                left = top = right = bottom = r.contains(x, y);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Matrix inverse = new Matrix();
            m.invert(inverse);
            float[] p = {x, y, lastX, lastY};
            inverse.mapPoints(p);
            float dx = p[0] - p[2], dy = p[1] - p[3];
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (left && right) {
                frame.offset(clamp(dx, -frame.left, w - frame.right), clamp(dy, -frame.top, h - frame.bottom));
            } else {
                if (left) frame.left = clamp(frame.left + dx, 0, frame.right - 1);
                if (right) frame.right = clamp(frame.right + dx, frame.left + 1, w);
                if (top) frame.top = clamp(frame.top + dy, 0, frame.bottom - 1);
                if (bottom) frame.bottom = clamp(frame.bottom + dy, frame.top + 1, h);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, max));
    }
}
