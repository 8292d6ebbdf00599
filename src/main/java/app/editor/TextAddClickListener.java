/*
 * Button handler for the add-text dialog. It copies the entry box's text, typeface and colour list
 * into a new TextItemView, adds that view to the activity's frame layout, and dismisses the dialog
 * held in the shared reference.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;

import app.photo.editor.view.TextItemView;
import kotlin.jvm.internal.Ref;

public final class TextAddClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final EditText textOnImage;
    public final Ref.ObjectRef dialogRef;

    public TextAddClickListener(ImageEditActivity activity, EditText textOnImage, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.textOnImage = textOnImage;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(View view) {
        TextItemView textItemView = new TextItemView(this.activity);
        TextView tv_main = textItemView.getTv_main();
        // Values are read at click time, so the box's current typeface and colours carry over.
        // Empty text still adds a view.
        tv_main.setText(this.textOnImage.getText().toString());
        tv_main.setTypeface(this.textOnImage.getTypeface());
        tv_main.setTextColor(this.textOnImage.getTextColors());
        ((FrameLayout) this.activity._$_findCachedViewById(R.id.frame_layout)).addView(textItemView);
        ((Dialog) this.dialogRef.element).dismiss();
    }
}
