/*
 * Click listener that closes the dialog it was built with; the activity passed to the constructor
 * is accepted but not kept, so only the dialog is touched.
 */
package app.effects;

import android.app.Dialog;
import android.view.View;

import com.ralsaza.frame.ColorSplashActivity;

/** Dismisses the dialog on click */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(ColorSplashActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
