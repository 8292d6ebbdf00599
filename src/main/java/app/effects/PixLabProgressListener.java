/*
 * Progress callback that ignores every value; the activity argument is neither stored nor used.
 */
package app.effects;

import com.ralsaza.frame.PixLabActivity2;

import app.tools.ProgressCallback;

/** Empty callback */
public class PixLabProgressListener implements ProgressCallback {
    public PixLabProgressListener(PixLabActivity2 activity) {}

    @Override
    public void onProgress(int p) {}
}
