/*
 * Creates a fresh list of seven FilterEffects on every call. FilterEffect.apply clamps each
 * computed value, so Sepia on a white pixel gives red 255 × 1.351 ≈ 344, stored as 255.
 */
package app.filters;

import android.content.Context;

import app.filters.effect.FilterEffect;

import java.util.ArrayList;
import java.util.List;

public class EffectUtils {

    /** The app's colour effects, one row of four numbers per channel (red, green, blue). */
    public static List<FilterEffect> loadEffects(Context context) {
        List<FilterEffect> effects = new ArrayList<>();
        effects.add(new FilterEffect("Grayscale", new float[]{
                .299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0}));
        effects.add(new FilterEffect("Sepia", new float[]{
                .393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0}));
        effects.add(new FilterEffect("Invert", new float[]{
                -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}));
        effects.add(new FilterEffect("Warm", new float[]{
                1, 0, 0, 30, 0, 1, 0, 10, 0, 0, 1, -30}));
        effects.add(new FilterEffect("Cool", new float[]{
                1, 0, 0, -30, 0, 1, 0, 0, 0, 0, 1, 30}));
        effects.add(new FilterEffect("Bright", new float[]{
                1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40}));
        effects.add(new FilterEffect("Dark", new float[]{
                .7f, 0, 0, 0, 0, .7f, 0, 0, 0, 0, .7f, 0}));
        return effects;
    }
}
