/*
 * Sticker-pick callback that wraps the chosen drawable in a new StickerView, adds it to the
 * activity's frame layout over the image, and dismisses the picker dialog.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;

import app.photo.editor.adapter.StickerAdapter;
import app.photo.editor.view.StickerView;
import kotlin.jvm.internal.Ref;

public final class StickerAddListener implements StickerAdapter.OnStickerSelectListener {
    /**
     * The dialog is reached through a shared reference that is read only when a sticker is picked,
     * so the dialog can be assigned after this listener is built.
     */
    public final Ref.ObjectRef dialogRef;
    public final ImageEditActivity activity;

    public StickerAddListener(ImageEditActivity activity, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onStickerSelected(View view, Drawable drawable) {
        StickerView stickerView = new StickerView(this.activity);
        stickerView.setImageDrawable(drawable);
        ((FrameLayout) this.activity._$_findCachedViewById(R.id.frame_layout)).addView(stickerView);
        ((Dialog) this.dialogRef.element).dismiss();
    }
}
