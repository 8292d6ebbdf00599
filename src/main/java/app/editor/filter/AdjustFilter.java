/*
 * Computes a new ARGB bitmap in which red, green and blue are each recomputed by the formula that
 * kind selects, scaled by strength, while alpha is copied unchanged. apply walks every pixel, asks
 * channel for each of the three values, then rounds and clamps each result to 0..255 before
 * shifting it into place.
 */
package app.editor.filter;

import android.graphics.Bitmap;

/** One adjustment of the picture, by a strength from -1 to 1 (0 leaves it as it is). */
public class AdjustFilter extends j.a.a.a.a.d {
    public static final int BRIGHTNESS = 0, CONTRAST = 1, SATURATION = 2, SHARPNESS = 3;
    private final int kind;
    /**
     * Read anew on every apply. FilterAdjuster sets it, for example mapping slider 75 to 0.5.
     */
    public float strength;

    public AdjustFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // Results go to a separate array, so sharpness reads only unfiltered neighbours.
        int[] px = new int[w * h], out = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            out[i] = px[i] & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                out[i] |= Math.max(0, Math.min(255, Math.round(channel(px, w, h, i % w, i / w, shift)))) << shift;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private float channel(int[] px, int w, int h, int x, int y, int shift) {
        int p = px[y * w + x], c = p >> shift & 255;
        switch (kind) {
            // With strength 0.5 a value of 100 becomes 164. At -1 it becomes -28, which apply
            // clamps to 0.
            case BRIGHTNESS: return c + strength * 128;
            case CONTRAST: return (c - 128) * (1 + strength) + 128;
            case SATURATION:
                float gray = 0.299f * (p >> 16 & 255) + 0.587f * (p >> 8 & 255) + 0.114f * (p & 255);
                return gray + (c - gray) * (1 + strength);
            default:
                // Against the mean of the four neighbours: -1 gives that mean (a blur), 1 doubles the difference.
                int sum = (px[y * w + Math.max(x - 1, 0)] >> shift & 255) + (px[y * w + Math.min(x + 1, w - 1)] >> shift & 255)
                        + (px[Math.max(y - 1, 0) * w + x] >> shift & 255) + (px[Math.min(y + 1, h - 1) * w + x] >> shift & 255);
                return c + strength / 4 * (4 * c - sum);
        }
    }
}
