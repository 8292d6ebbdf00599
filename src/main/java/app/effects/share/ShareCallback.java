/*
 * No-argument callback. AdHelper's runAfterEvent and showAdThen invoke it immediately.
 */
package app.effects.share;

public interface ShareCallback {
    void onShare();
}
