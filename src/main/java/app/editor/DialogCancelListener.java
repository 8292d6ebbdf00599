/*
 * View click handler that cancels the dialog given at construction, so that dialog's cancel
 * handling runs and not only a dismiss.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
