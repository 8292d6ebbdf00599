package app.filters.thumbnail;

import android.graphics.Bitmap;

import app.filters.effect.FilterEffect;

/** One entry of the filter strip; the Normal entry has no effect. */
public class FilterItem {
    public Bitmap thumbnail;
    public String name;
    public FilterEffect effect;
}
