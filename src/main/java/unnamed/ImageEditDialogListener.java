/*
 * Cancels a dialog on click and then either finishes the image-editing activity or opens a store
 * listing from it, depending on the kind fixed at construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralsaza.asgas.ImageEditActivity;

public final class ImageEditDialogListener implements View.OnClickListener {
    // 0: close the dialog and finish the activity; 1: close the dialog and open the store page
    public final int kind;
    /**
     * Stored as Object and cast to ImageEditActivity on click, so another type fails with
     * ClassCastException only when clicked.
     */
    public final Object activity;
    public final Object dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((Dialog) this.dialog).cancel();
                ((ImageEditActivity) this.activity).finish();
                return;
            case 1:
                ((Dialog) this.dialog).cancel();
                // ACTION_VIEW lets the system choose the handler for the store link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
                ((ImageEditActivity) this.activity).startActivity(intent);
                return;
            default:
                // Any kind other than 0 or 1 throws NullPointerException here.
                throw null;
        }
    }

    public ImageEditDialogListener(int kind, Object activity, Object dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
