package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Closes the dialog and opens the store page of the app the editor's exit dialog names. */
public class TryItClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public TryItClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp")));
    }
}
