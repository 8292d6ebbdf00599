package app.editor.sticker;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsaza.asgas.R;

import unnamed.StickerClickListener;

/** A layer on the edited picture: its main view with delete and flip controls, moved by dragging. */
public abstract class StickerView2 extends FrameLayout {
    public final View mainView;
    private final View[] controls;
    private float lastX, lastY;

    protected StickerView2(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(mainView, params);
        controls = new View[]{control(R.string.edit_delete, StickerClickListener.DELETE, Gravity.START),
                control(R.string.edit_flip, StickerClickListener.FLIP_HORIZONTALLY, Gravity.END)};
    }

    private View control(int text, int mode, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setBackgroundColor(0xCCFFFFFF);
        view.setOnClickListener(new StickerClickListener(mode, this));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | gravity));
        return view;
    }

    /** Hidden while the picture is saved, so the saved image shows only the layer itself. */
    public void setControlsVisible(boolean visible) {
        for (View view : controls) view.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that starts beside this layer's own picture or text is left to the layer beneath.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && (event.getX() < mainView.getLeft()
                || event.getX() >= mainView.getRight() || event.getY() < mainView.getTop()
                || event.getY() >= mainView.getBottom())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
