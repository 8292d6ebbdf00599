/*
 * Builds the filter list for a FramEffects screen and installs an adapter whose clicks re-render
 * the preview. run() resets the shared static lists in FilterStore, fills FilterStore.filters with
 * a normal entry and the built-in effects, all reusing one thumbnail bitmap, then hands the
 * adapter list (the normal entry plus the custom filters) to the UI thread. The selection callback
 * writes editedBitmap and previewBitmap on the FramEffects instance, so those fields always hold
 * the latest choice.
 */
package app.effects;

import android.graphics.Bitmap;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.FramEffects;

import app.effects.adapter.FilterAdapter;
import app.effects.listener.EffectSelectionCallback;
import app.filters.EffectUtils;
import app.filters.effect.FilterEffect;
import app.filters.thumbnail.FilterItem;
import app.filters.thumbnail.FilterStore;

import java.util.ArrayList;
import java.util.List;

/** Loads filter effects and sets up the adapter */
public class FramEffectsLoader implements Runnable {
    public final FramEffects effects;
    public final Bitmap bitmap;

    public FramEffectsLoader(FramEffects effects, Bitmap bitmap) {
        this.effects = effects;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Assigning new lists rather than clearing them means each run starts empty, while any
        // list a caller kept from an earlier run is left as it was.
        FilterStore.filters = new ArrayList();
        FilterStore.extraFilters = new ArrayList();
        List<FilterItem> items = new ArrayList();
        FilterItem normal = new FilterItem();
        normal.thumbnail = bitmap;
        normal.name = effects.getString(R.string.filter_normal);
        FilterStore.filters.add(normal);
        items.add(normal);
        List<FilterEffect> effectList = EffectUtils.loadEffects(effects);
        // The last three loaded effects are skipped; for example 10 effects give indexes 0 to 6,
        // and with 3 or fewer effects the loop body never runs.
        for (int i = 0; i < effectList.size() - 3; i++) {
            FilterEffect effect = effectList.get(i);
            FilterItem item = new FilterItem();
            item.thumbnail = bitmap;
            item.effect = effect;
            item.name = effect.name;
            FilterStore.filters.add(item);
        }
        items.addAll(FilterStore.loadCustomFilters(effects));
        // Creating the adapter and calling setAdapter touch views, so they are handed to the UI
        // thread.
        effects.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                effects.pendingAdapter = new FilterAdapter(items,
                        0,
                        new EffectSelectionCallback() {
                            @Override
                            public void onEffectSelected(FilterEffect effect) {
                                // Starts from a fresh mutable copy of the backup each time, so
                                // filters never stack on one another. Normal (no effect) shows it as is.
                                effects.editedBitmap = effects.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                effects.previewBitmap = effect == null ? effects.editedBitmap : effect.apply(effects.editedBitmap);
                                Bitmap preview = Bitmap.createBitmap(effects.previewBitmap);
                                effects.movImageView.setImageBitmap(preview);
                            }
                        });
                // The adapter is kept in pendingAdapter as well as set on the RecyclerView, so
                // FramEffects code can reach it later.
                effects.filterRecyclerView.setAdapter(effects.pendingAdapter);
            }
        });
    }
}
