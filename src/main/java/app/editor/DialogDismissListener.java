/*
 * Dialog button handler that only dismisses its dialog; DeleteClickListener uses it for "No".
 */
package app.editor;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
