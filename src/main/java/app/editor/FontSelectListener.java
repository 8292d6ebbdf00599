/*
 * Font-picker callback that sets the text-entry box's typeface to a font loaded from the
 * activity's assets.
 */
package app.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import com.ralsaza.asgas.ImageEditActivity;

import app.photo.editor.adapter.FontAdapter;

public final class FontSelectListener implements FontAdapter.FontSelectCallback {
    public final EditText textOnImage;
    public final ImageEditActivity activity;

    public FontSelectListener(ImageEditActivity activity, EditText textOnImage) {
        this.activity = activity;
        this.textOnImage = textOnImage;
    }

    @Override
    public void onFontSelected(View view, String fontName) {
        // fontName is used as an asset path, and createFromAsset fails if no asset exists at that
        // path.
        this.textOnImage.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontName));
    }
}
