/*
 * Dialog click listener with an empty body; the activity passed in is ignored, so a button using
 * it does no work of its own.
 */
package app.effects;

import android.content.DialogInterface;

import com.ralsaza.frame.PixLabActivity2;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener (PixLabActivity2 activity) {}

    @Override
    public void onClick(DialogInterface dialog, int id) {}
}
