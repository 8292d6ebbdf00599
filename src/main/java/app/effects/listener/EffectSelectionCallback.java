/*
 * Callback interface through which a chosen FilterEffect is passed to its implementer.
 */
package app.effects.listener;

import app.filters.effect.FilterEffect;

public interface EffectSelectionCallback {
    void onEffectSelected(FilterEffect effect);
}
