/*
 * Dismiss listener that does nothing when the dialog closes; the activity given to the constructor
 * is not stored or used.
 */
package app.effects;

import android.content.DialogInterface;

import com.ralsaza.frame.ColorSplashActivity;

/** No-op dismiss listener */
public class NoOpDismissListener implements DialogInterface.OnDismissListener {

    public NoOpDismissListener(ColorSplashActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
