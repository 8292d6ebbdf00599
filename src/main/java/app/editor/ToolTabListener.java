/*
 * Click handler for one tab of the editor's tool strip. It records the tab on the activity,
 * switches which tool panel is shown, sets up that tool's state, and redraws the strip. Tab 0
 * loads the current bitmap into the crop view. Tab 3 starts the adjust tool on its first filter at
 * progress 90. Tab 4 saves the current bitmap as the HSL source and reapplies the three slider
 * values. Tab 5 shows the layers panel. Tabs 1 and 2, and any other value, show the filter or
 * effect panel with no further setup.
 */
package app.editor;

import android.view.View;
import android.widget.SeekBar;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Switches the editor's panel for a tool tab. Each branch leaves exactly one of ll_crop,
 * ll_filter, ll_effect, ll_adjust, ll_hsl and ll_layers visible, and hides list_options in every
 * case.
 */
public final class ToolTabListener implements View.OnClickListener {
    /**
     * Tool-strip adapter; its activity gets the panel changes, and the adapter is redrawn after
     * each switch.
     */
    public final ImageEditActivity.ToolAdapter owner;
    /**
     * Position this listener was built for: 0 crop, 1 filter, 2 effect, 3 adjust, 4 HSL, 5 layers.
     * Any other value falls back to filter.
     */
    public final int tabIndex;

    public ToolTabListener(ImageEditActivity.ToolAdapter owner, int tabIndex) {
        this.owner = owner;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        // Set before any panel work, so it is stored on every path, including the early returns.
        this.owner.activity.selectedTool = this.tabIndex;
        int tab = this.tabIndex;
        // Tabs 1 and 2 and the fallback share the hiding of ll_adjust, ll_hsl and ll_layers after
        // the if chain. Tabs 3, 4 and 5 do all their own hiding, call notifyDataSetChanged
        // themselves and return early.
        if (tab != 0) {
            if (tab == 1) {
                this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
                this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
            } else if (tab == 2) {
                this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_filter).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.VISIBLE);
            } else if (tab == 3) {
                this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_filter).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_adjust).setVisibility(View.VISIBLE);
                this.owner.activity._$_findCachedViewById(R.id.ll_hsl).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_layers).setVisibility(View.GONE);
                // A new FilterAdjuster on adjustFilters[0] replaces any earlier one each time this
                // tab is opened, so adjusting always restarts from the first filter.
                this.owner.activity.filterAdjuster = new FilterAdjuster(this.owner.activity.adjustFilters[0]);
                SeekBar seekBar = (SeekBar) this.owner.activity._$_findCachedViewById(R.id.seekbar_adjust1);
                // Setting the bar to 90 and then passing getProgress() makes the adjuster start at
                // the value the slider shows. If the bar's max is below 90, setProgress clamps it
                // and the clamped value is used.
                seekBar.setProgress(90);
                this.owner.activity.filterAdjuster.adjust(seekBar.getProgress());
                // Selects option 0, the same index as the filter given to the adjuster above.
                this.owner.activity.selectAdjustOption(0);
                this.owner.notifyDataSetChanged();
                return;
            } else if (tab == 4) {
                this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_filter).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_adjust).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.ll_hsl).setVisibility(View.VISIBLE);
                this.owner.activity._$_findCachedViewById(R.id.ll_layers).setVisibility(View.GONE);
                ImageEditActivity imageEditActivity = this.owner.activity;
                // Saves the current bitmap into hslSourceBitmap before applyHsl is called with the
                // sliders' present positions. The sliders are not reset here, so values from an
                // earlier visit are applied again.
                imageEditActivity.hslSourceBitmap = imageEditActivity.getCurrentBitmap();
                SeekBar hue = (SeekBar) imageEditActivity._$_findCachedViewById(R.id.seekbar_hue);
                SeekBar saturation = (SeekBar) imageEditActivity._$_findCachedViewById(R.id.seekbar_saturation);
                SeekBar brightness = (SeekBar) imageEditActivity._$_findCachedViewById(R.id.seekbar_brightness);
                imageEditActivity.applyHsl(hue.getProgress(), saturation.getProgress(), brightness.getProgress());
                this.owner.notifyDataSetChanged();
                return;
            } else {
                this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.GONE);
                this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
                // Fetched once because both tab 5 and the fallback set its visibility.
                View filterPanel = this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                // Tab 5 shows only the layers panel and returns before the shared hides below.
                if (tab == 5) {
                    filterPanel.setVisibility(View.GONE);
                    this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
                    this.owner.activity._$_findCachedViewById(R.id.ll_adjust).setVisibility(View.GONE);
                    this.owner.activity._$_findCachedViewById(R.id.ll_hsl).setVisibility(View.GONE);
                    this.owner.activity._$_findCachedViewById(R.id.ll_layers).setVisibility(View.VISIBLE);
                    this.owner.notifyDataSetChanged();
                    return;
                }
                // Any tab value outside 0 to 5 reaches here and shows the filter panel, as tab 1
                // does.
                filterPanel.setVisibility(View.VISIBLE);
                this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
            }
            // Reached only from tabs 1 and 2 and the fallback, because tabs 3 to 5 have already
            // returned.
            this.owner.activity._$_findCachedViewById(R.id.ll_adjust).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_hsl).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_layers).setVisibility(View.GONE);
        } else {
            // Tab 0 hides every other panel itself, then loads into the crop view whatever
            // getCurrentBitmap returns at the time of the click.
            this.owner.activity._$_findCachedViewById(R.id.ll_crop).setVisibility(View.VISIBLE);
            this.owner.activity._$_findCachedViewById(R.id.ll_filter).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.list_options).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_effect).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_adjust).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_hsl).setVisibility(View.GONE);
            this.owner.activity._$_findCachedViewById(R.id.ll_layers).setVisibility(View.GONE);
            ((CropImageView) this.owner.activity._$_findCachedViewById(R.id.cropImageView)).setImageBitmap(this.owner.activity.getCurrentBitmap());
        }
        // Runs for tabs 0, 1 and 2 and the fallback; the other tabs call it before returning.
        this.owner.notifyDataSetChanged();
    }
}
