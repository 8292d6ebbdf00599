package app.filters.thumbnail;

import android.content.Context;

import java.util.List;

/** Thumbnails listed for the filter strip and those already run through their effects. */
public class FilterStore {
    public static List<FilterItem> filters;
    public static List<FilterItem> extraFilters;

    /** Filters each listed thumbnail with its own effect; entries without an effect are skipped. */
    public static List<FilterItem> loadCustomFilters(Context context) {
        for (FilterItem item : filters) {
            if (item.effect != null) {
                item.thumbnail = item.effect.apply(item.thumbnail);
                extraFilters.add(item);
            }
        }
        return extraFilters;
    }
}
