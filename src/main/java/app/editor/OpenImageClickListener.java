/*
 * Click handler for a creations-list item that opens the full-image screen, passing the item's
 * file path as the "image_uri" extra.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.ralsaza.asgas.MyCreationActivity;
import com.ralsaza.asgas.ShowImageActivity;

public final class OpenImageClickListener implements View.OnClickListener {
    public final MyCreationActivity.CreationAdapter holder;
    public final int position;

    public OpenImageClickListener(MyCreationActivity.CreationAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.onCreationClicked();
        Intent intent = new Intent(this.holder.activity, ShowImageActivity.class);
        intent.putExtra("image_uri", this.holder.items.get(this.position).getPath());
        this.holder.activity.startActivity(intent);
        // Finishing removes the list screen from the back stack, so going back from the image
        // screen does not return to it.
        this.holder.activity.finish();
    }
}
