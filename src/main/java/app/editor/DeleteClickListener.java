/*
 * Click handler for one creations-list item that asks for confirmation and, on "Yes", deletes the
 * item's file and removes it from the adapter's list; "No" just dismisses.
 */
package app.editor;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralsaza.asgas.MyCreationActivity;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {
    public final MyCreationActivity.CreationAdapter holder;
    public final int position;

    public DeleteClickListener(MyCreationActivity.CreationAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.onCreationClicked();
        new AlertDialog.Builder(this.holder.activity).setMessage("Are you sure you want to delete?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // position is fixed when the listener is built, so it must still point at the same
                // item when Yes is pressed.
                String path = DeleteClickListener.this.holder.items.get(DeleteClickListener.this.position).getPath();
                // The list entry is removed only when the file delete succeeds; if it fails, the
                // list is left as is and the dialog still closes.
                if (new File(path).delete()) {
                    DeleteClickListener.this.holder.items.remove(DeleteClickListener.this.position);
                    DeleteClickListener.this.holder.notifyDataSetChanged();
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton("No", new DialogDismissListener()).show();
    }
}
