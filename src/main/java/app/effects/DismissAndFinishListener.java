/*
 * Click listener that ends the given activity and closes the given dialog in one step, for a
 * choice that leaves the screen.
 */
package app.effects;

import android.app.Dialog;
import android.view.View;

import com.ralsaza.frame.ColorSplashActivity;

/** Finishes the activity and dismisses the dialog on click */
public class DismissAndFinishListener implements View.OnClickListener {
    public final ColorSplashActivity activity;
    public final Dialog dialog;

    public DismissAndFinishListener(ColorSplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules the activity's teardown, so the dialog can still be dismissed on
        // the next line.
        activity.finish();
        dialog.dismiss();
    }
}
