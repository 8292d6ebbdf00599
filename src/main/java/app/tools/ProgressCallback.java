/*
 * Callback interface receiving a single integer progress value through onProgress.
 */
package app.tools;

public interface ProgressCallback {
    void onProgress(int p);
}
