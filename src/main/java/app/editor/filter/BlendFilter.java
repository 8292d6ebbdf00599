/*
 * apply reads the picture and the overlay into pixel arrays of equal length. It rebuilds each
 * pixel with blend on the matching red, green and blue pairs, taking a from the picture and b from
 * the overlay. The result is written back over the picture's array, which works because each
 * output pixel depends only on its own two inputs.
 */
package app.editor.filter;

import android.graphics.Bitmap;

/**
 * Blends an overlay (scaled to the picture) over the picture, channel by channel; the picture's
 * alpha is kept.
 */
public class BlendFilter extends j.a.a.a.a.d {
    public static final int MULTIPLY = 0, SCREEN = 1, OVERLAY = 2, DARKEN = 3, LIGHTEN = 4, DIFFERENCE = 5;
    private final int mode;
    private final Bitmap overlay;

    public BlendFilter(int mode, Bitmap overlay) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // An overlay of matching size is used as it is. Any other size gets a filtered scaled copy
        // on every apply.
        Bitmap top = overlay.getWidth() == w && overlay.getHeight() == h ? overlay : Bitmap.createScaledBitmap(overlay, w, h, true);
        int[] px = new int[w * h], over = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        top.getPixels(over, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i], o = over[i];
            px[i] = (p & 0xff000000) | blend(p >> 16 & 255, o >> 16 & 255) << 16
                    | blend(p >> 8 & 255, o >> 8 & 255) << 8 | blend(p & 255, o & 255);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private int blend(int a, int b) {
        switch (mode) {
            // Integer division truncates. Multiply of 128 and 128 gives 64, and screen of the same
            // gives 255 - 63 = 192. An unknown mode falls through to difference.
            case MULTIPLY: return a * b / 255;
            case SCREEN: return 255 - (255 - a) * (255 - b) / 255;
            case OVERLAY: return a < 128 ? 2 * a * b / 255 : 255 - 2 * (255 - a) * (255 - b) / 255;
            case DARKEN: return Math.min(a, b);
            case LIGHTEN: return Math.max(a, b);
            default: return Math.abs(a - b);
        }
    }
}
