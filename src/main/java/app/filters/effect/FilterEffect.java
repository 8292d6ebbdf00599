package app.filters.effect;

import android.graphics.Bitmap;

/** A named colour effect: each of red, green and blue becomes a*r + b*g + c*b + d (alpha kept). */
public class FilterEffect {
    public String name;
    public final float[] matrix;

    public FilterEffect(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    /** Returns a new bitmap holding the filtered pixels; the source is left as it is. */
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            int out = p & 0xFF000000;
            for (int c = 0; c < 3; c++) {
                float v = matrix[c * 4] * r + matrix[c * 4 + 1] * g + matrix[c * 4 + 2] * b + matrix[c * 4 + 3];
                out |= Math.max(0, Math.min(255, Math.round(v))) << (16 - 8 * c);
            }
            pixels[i] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
