/*
 * Uses a new TextView as the StickerView2 main view, sized 28 sp. getTv_main casts mainView back
 * to it.
 */
package app.photo.editor.view;

import android.content.Context;
import android.widget.TextView;

import app.editor.sticker.StickerView2;

/** A text layer. */
public class TextItemView extends StickerView2 {
    public TextItemView(Context context) {
        super(context, new TextView(context));
        getTv_main().setTextSize(28);
    }

    public TextView getTv_main() {
        return (TextView) mainView;
    }
}
