/*
 * Dialog button handler that cancels its dialog and then runs the owning exit dialog's activity
 * back-press handling, so the button behaves as a back press.
 */
package app.editor;

import android.content.DialogInterface;

import com.ralsaza.asgas.MyCreationActivity;

public final class BackPressCancelListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity.ExitDialog owner;

    public BackPressCancelListener(MyCreationActivity.ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.owner.activity.onBackPressed();
    }
}
