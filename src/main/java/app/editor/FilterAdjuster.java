package app.editor;

import app.editor.filter.AdjustFilter;

/** Maps the adjust slider (0 to 100, 50 leaves the picture as it is) onto its filter's strength. */
public class FilterAdjuster {
    private final AdjustFilter filter;

    public FilterAdjuster(AdjustFilter filter) {
        this.filter = filter;
    }

    public void adjust(int progress) {
        filter.strength = (progress - 50) / 50f;
    }
}
