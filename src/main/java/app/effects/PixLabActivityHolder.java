/*
 * Implements PixLabHolderCallback with no methods of its own and only keeps a reference to the
 * PixLabActivity2 it was built with.
 */
package app.effects;

import com.ralsaza.frame.PixLabActivity2;

import app.tools.listener.PixLabHolderCallback;

public class PixLabActivityHolder implements PixLabHolderCallback {
    public final PixLabActivity2 activity;

    public PixLabActivityHolder(PixLabActivity2 activity) {
        this.activity = activity;
    }
}
