/*
 * Share callback for a FramEffects save: it opens ShareActivity with the saved image's URI as a
 * string extra under "uriImage" and plays the enter/exit slide animations.
 */
package app.effects;

import android.content.Intent;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.FramEffects;
import com.ralsaza.frame.ShareActivity;

import app.effects.share.ShareCallback;

/** Opens the share screen for FramEffects */
public class FramEffectsShareListener implements ShareCallback {
    public final FramEffects.SaveImageTask saveTask;

    public FramEffectsShareListener(FramEffects.SaveImageTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onShare() {
        FramEffects outerEffects = saveTask.outer;
        Intent intent = new Intent(outerEffects, ShareActivity.class);
        // savedUri must already be set by the save step, otherwise toString() throws a
        // NullPointerException.
        intent.putExtra("uriImage", outerEffects.savedUri.toString());
        outerEffects.startActivity(intent);
        outerEffects.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
