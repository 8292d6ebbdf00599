/*
 * Keeps one activity and one dialog, so a single click can dismiss the dialog before finishing the
 * activity and the dialog's window is not left on a finishing screen.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the dialog and the screen. */
public class ExitClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public ExitClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
