/*
 * Colour-picker callback that sets the text-entry box's colour from a colour string.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import app.photo.editor.adapter.ColorAdapter;

public final class TextColorListener implements ColorAdapter.ColorSelectCallback {
    public final EditText textOnImage;

    public TextColorListener(EditText textOnImage) {
        this.textOnImage = textOnImage;
    }

    @Override
    public void onColorSelected(View view, String colorName) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown value.
        this.textOnImage.setTextColor(Color.parseColor(colorName));
    }
}
