/*
 * Category-click callback for the sticker picker. It builds a StickerAdapter for the clicked
 * category position, sets it on the picker's list view, and gives it a select handler. Picking a
 * sticker then adds a StickerView with that drawable to the activity's frame layout and dismisses
 * the picker dialog. The list view, adapter and dialog are held in shared references, so every
 * holder of the adapter reference sees the adapter from the latest click.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;

import app.photo.editor.adapter.StickerAdapter;
import app.photo.editor.adapter.StickerCategoryAdapter;
import app.photo.editor.view.StickerView;
import kotlin.jvm.internal.Ref;

public final class StickerPickerListener implements StickerCategoryAdapter.ListItemClickListener {
    /**
     * All three references are read at click time, not at construction, so their contents may be
     * filled in after this listener is made.
     */
    public final Ref.ObjectRef dialogRef;
    public final Ref.ObjectRef stickerListRef;
    public final Ref.ObjectRef stickerAdapterRef;
    public final ImageEditActivity activity;

    public StickerPickerListener(ImageEditActivity activity, Ref.ObjectRef stickerAdapterRef, Ref.ObjectRef stickerListRef, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.stickerAdapterRef = stickerAdapterRef;
        this.stickerListRef = stickerListRef;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each click builds a new adapter, and the list drops the previous adapter and its
        // handler.
        this.stickerAdapterRef.element = new StickerAdapter(this.activity, position);
        ((RecyclerView) this.stickerListRef.element).setAdapter((StickerAdapter) this.stickerAdapterRef.element);
        ((StickerAdapter) this.stickerAdapterRef.element).notifyDataSetChanged();
        ((StickerAdapter) this.stickerAdapterRef.element).stickerListener = new StickerAdapter.OnStickerSelectListener() {
            @Override
            public void onStickerSelected(View view, Drawable drawable) {
                // The same steps as StickerAddListener: wrap the drawable, add the view to
                // frame_layout, then dismiss the dialog.
                StickerView stickerView = new StickerView(StickerPickerListener.this.activity);
                stickerView.setImageDrawable(drawable);
                ((FrameLayout) StickerPickerListener.this.activity._$_findCachedViewById(R.id.frame_layout)).addView(stickerView);
                ((Dialog) StickerPickerListener.this.dialogRef.element).dismiss();
            }
        };
    }
}
