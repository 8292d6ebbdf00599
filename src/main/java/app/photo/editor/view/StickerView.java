/*
 * Uses a new ImageView as the StickerView2 main view, so the cast of mainView back to ImageView in
 * setImageDrawable holds.
 */
package app.photo.editor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.editor.sticker.StickerView2;

/** An image layer. */
public class StickerView extends StickerView2 {
    public StickerView(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageDrawable(Drawable drawable) {
        ((ImageView) mainView).setImageDrawable(drawable);
    }
}
