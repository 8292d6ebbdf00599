/*
 * The store id is the activity's own package name. The market-scheme intent is tried first, and
 * only an ActivityNotFoundException switches to the web address with the same id. The dialog is
 * dismissed before either launch.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Closes the dialog and opens this app's store page, in the browser when no store app answers. */
public class RateClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public RateClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String id = activity.getPackageName();
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
            // No history keeps the store screen out of the back stack. New document together with
            // multiple task opens it as a separate task rather than inside this one.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
