/*
 * Callback interface reporting a selected style by its integer position.
 */
package app.effects.listener;

public interface OnStyleSelectedListener {
    void onStyleSelected(int position);
}
