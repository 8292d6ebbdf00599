/*
 * Share callback for a PixLabActivity2 save: it opens ShareActivity with the last saved image's
 * URI as a string extra under "uriImage" and applies the enter/exit animations.
 */
package app.effects;

import android.content.Intent;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.PixLabActivity2;
import com.ralsaza.frame.ShareActivity;

import app.effects.share.ShareCallback;

/** Opens the share screen for PixLabActivity2 */
public class PixLabShareListener implements ShareCallback {
    public final PixLabActivity2.SaveImageTask saveTask;

    public PixLabShareListener(PixLabActivity2.SaveImageTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onShare() {
        PixLabActivity2 outerActivity = saveTask.outer;
        Intent intent = new Intent(outerActivity, ShareActivity.class);
        // lastSavedUri must already be set by the save step, otherwise toString() throws a
        // NullPointerException.
        intent.putExtra("uriImage", outerActivity.lastSavedUri.toString());
        outerActivity.startActivity(intent);
        outerActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
