/*
 * Builds the filter list for a PixLabActivity2 screen and installs an adapter whose clicks
 * re-render the preview. run() resets the shared static lists in FilterStore, fills
 * FilterStore.filters with a normal entry and the built-in effects, all reusing one thumbnail
 * bitmap, then hands the adapter list (the normal entry plus the custom filters) to the UI thread.
 * Each selection rebuilds filterBitmap and workingBitmap on the activity and shows a square copy
 * scaled to the screen width.
 */
package app.effects;

import android.graphics.Bitmap;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.PixLabActivity2;

import app.effects.adapter.FilterAdapter;
import app.effects.listener.EffectSelectionCallback;
import app.filters.EffectUtils;
import app.filters.effect.FilterEffect;
import app.filters.thumbnail.FilterItem;
import app.filters.thumbnail.FilterStore;

import java.util.ArrayList;
import java.util.List;

/** Loads filter effects and sets up the adapter */
public class PixLabFilterLoader implements Runnable {
    public final PixLabActivity2 activity;
    public final Bitmap bitmap;

    public PixLabFilterLoader(PixLabActivity2 activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Assigning new lists rather than clearing them means each run starts empty, while any
        // list kept from an earlier run is left untouched.
        FilterStore.filters = new ArrayList();
        FilterStore.extraFilters = new ArrayList();
        List<FilterItem> items = new ArrayList();
        FilterItem normal = new FilterItem();
        normal.thumbnail = bitmap;
        normal.name = activity.getString(R.string.filter_normal);
        FilterStore.filters.add(normal);
        items.add(normal);
        List<FilterEffect> effectList = EffectUtils.loadEffects(activity);
        // The last three loaded effects are skipped; 10 effects give indexes 0 to 6, and 3 or
        // fewer give none.
        for (int i = 0; i < effectList.size() - 3; i++) {
            FilterEffect effect = effectList.get(i);
            FilterItem item = new FilterItem();
            item.thumbnail = bitmap;
            item.effect = effect;
            item.name = effect.name;
            FilterStore.filters.add(item);
        }
        items.addAll(FilterStore.loadCustomFilters(activity));
        // Building the adapter and calling setAdapter touch views, so both run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.effectAdapter = new FilterAdapter(items,
                        0,
                        new EffectSelectionCallback() {
                            @Override
                            public void onEffectSelected(FilterEffect effect) {
                                // Starts from a fresh mutable copy of originalBitmap each time, so
                                // filters never stack on one another. Normal (no effect) shows it as is.
                                activity.filterBitmap = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                activity.workingBitmap = effect == null ? activity.filterBitmap : effect.apply(activity.filterBitmap);

                                // With screenWidth 1080 the preview is always 1080 x 1080,
                                // whatever the aspect ratio of the filtered bitmap; the final true
                                // asks for bilinear filtering while scaling.
                                int screenW = activity.screenWidth;

                                // Scale the filtered bitmap to a screenWidth x screenWidth square
                                Bitmap fitForDisplay = Bitmap.createScaledBitmap(
                                        activity.workingBitmap, screenW, screenW, true);
                                activity.ivMov.setImageBitmap(fitForDisplay);
                            }
                        });
                // The adapter is kept in effectAdapter as well as set on the RecyclerView, so the
                // activity can reach it later.
                activity.recyclerForegroundFilter.setAdapter(activity.effectAdapter);
            }
        });
    }
}
