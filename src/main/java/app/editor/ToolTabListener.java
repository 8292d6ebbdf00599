package app.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Switches the editor's panel for a tool tab. Visibility 0 is View.VISIBLE and 8 is View.GONE.
 * Each branch leaves exactly one of ll_crop, ll_filter, ll_effect, ll_adjust, ll_hsl and ll_layers
 * visible, and hides list_options in every case.
 */
public final class ToolTabListener implements View.OnClickListener {
    public final ImageEditActivity.ToolAdapter owner;
    public final int tabIndex;

    public ToolTabListener(ImageEditActivity.ToolAdapter owner, int tabIndex) {
        this.owner = owner;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        // Stored before the panels change, so the rebind at the end highlights this tab.
        this.owner.activity.selectedTool = this.tabIndex;
        int tab = this.tabIndex;
        if (tab != 0) {
            // Tabs 1 and 2 set only the first four views. ll_adjust, ll_hsl and ll_layers are
            // hidden by the shared tail after the branch chain.
            if (tab == 1) {
                LinearLayout linearLayout = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
                linearLayout.setVisibility(8);
                LinearLayout linearLayout2 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                linearLayout2.setVisibility(0);
                RecyclerView recyclerView = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
                recyclerView.setVisibility(8);
                LinearLayout linearLayout3 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                linearLayout3.setVisibility(8);
            } else if (tab == 2) {
                LinearLayout linearLayout4 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
                linearLayout4.setVisibility(8);
                LinearLayout linearLayout5 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                linearLayout5.setVisibility(8);
                RecyclerView recyclerView2 = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
                recyclerView2.setVisibility(8);
                LinearLayout linearLayout6 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                linearLayout6.setVisibility(0);
            } else if (tab == 3) {
                LinearLayout linearLayout7 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
                linearLayout7.setVisibility(8);
                LinearLayout linearLayout8 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                linearLayout8.setVisibility(8);
                RecyclerView recyclerView3 = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
                recyclerView3.setVisibility(8);
                LinearLayout linearLayout9 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                linearLayout9.setVisibility(8);
                LinearLayout linearLayout10 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_adjust);
                linearLayout10.setVisibility(0);
                LinearLayout linearLayout11 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_hsl);
                linearLayout11.setVisibility(8);
                LinearLayout linearLayout12 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_layers);
                linearLayout12.setVisibility(8);
                // Entering the adjust tab always restarts from the first adjust filter, and the
                // previous slider position is discarded.
                this.owner.activity.filterAdjuster = new FilterAdjuster(this.owner.activity.adjustFilters[0]);
                SeekBar seekBar = (SeekBar) this.owner.activity._$_findCachedViewById(R.id.seekbar_adjust1);
                // Set before the adjuster reads getProgress, so the value applied is 90.
                seekBar.setProgress(90);
                FilterAdjuster filterAdjuster = this.owner.activity.filterAdjuster;
                SeekBar seekBar2 = (SeekBar) this.owner.activity._$_findCachedViewById(R.id.seekbar_adjust1);
                filterAdjuster.adjust(seekBar2.getProgress());
                this.owner.activity.selectAdjustOption(0);
                this.owner.notifyDataSetChanged();
                // Tabs 3, 4 and 5 return early. They set all six panels themselves and call
                // notifyDataSetChanged here, which skips the shared tail.
                return;
            } else if (tab == 4) {
                LinearLayout linearLayout13 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
                linearLayout13.setVisibility(8);
                RecyclerView recyclerView4 = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
                recyclerView4.setVisibility(8);
                LinearLayout linearLayout14 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                linearLayout14.setVisibility(8);
                LinearLayout linearLayout15 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                linearLayout15.setVisibility(8);
                LinearLayout linearLayout16 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_adjust);
                linearLayout16.setVisibility(8);
                LinearLayout linearLayout17 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_hsl);
                linearLayout17.setVisibility(0);
                LinearLayout linearLayout18 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_layers);
                linearLayout18.setVisibility(8);
                ImageEditActivity imageEditActivity = this.owner.activity;
                Bitmap bitmap = this.owner.activity.getCurrentBitmap();
                // The current bitmap is stored on every entry to this tab, before applyHsl runs.
                // Unlike the adjust tab, the hue, saturation and brightness sliders keep their
                // positions and are read as they stand.
                imageEditActivity.hslSourceBitmap = bitmap;
                ImageEditActivity imageEditActivity2 = this.owner.activity;
                SeekBar seekBar3 = (SeekBar) imageEditActivity2._$_findCachedViewById(R.id.seekbar_hue);
                int progress = seekBar3.getProgress();
                SeekBar seekBar4 = (SeekBar) this.owner.activity._$_findCachedViewById(R.id.seekbar_saturation);
                int progress2 = seekBar4.getProgress();
                SeekBar seekBar5 = (SeekBar) this.owner.activity._$_findCachedViewById(R.id.seekbar_brightness);
                imageEditActivity2.applyHsl(progress, progress2, seekBar5.getProgress());
                this.owner.notifyDataSetChanged();
                return;
            } else {
                // Tab 5 and any other value land here, including values above 5 and negative ones.
                // ll_filter is fetched before the check because both paths set it.
                LinearLayout linearLayout19 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
                linearLayout19.setVisibility(8);
                RecyclerView recyclerView5 = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
                recyclerView5.setVisibility(8);
                LinearLayout linearLayout20 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
                if (tab == 5) {
                    linearLayout20.setVisibility(8);
                    LinearLayout linearLayout21 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                    linearLayout21.setVisibility(8);
                    LinearLayout linearLayout22 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_adjust);
                    linearLayout22.setVisibility(8);
                    LinearLayout linearLayout23 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_hsl);
                    linearLayout23.setVisibility(8);
                    LinearLayout linearLayout24 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_layers);
                    linearLayout24.setVisibility(0);
                    this.owner.notifyDataSetChanged();
                    return;
                }
                // Any index other than 0 to 5 shows the filter panel, the same as tab 1.
                linearLayout20.setVisibility(0);
                LinearLayout linearLayout25 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
                linearLayout25.setVisibility(8);
            }
            // Shared tail for tabs 1, 2 and the fallback. Tab 0 hides these three panels itself.
            LinearLayout linearLayout26 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_adjust);
            linearLayout26.setVisibility(8);
            LinearLayout linearLayout27 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_hsl);
            linearLayout27.setVisibility(8);
            LinearLayout linearLayout28 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_layers);
            linearLayout28.setVisibility(8);
        } else {
            LinearLayout linearLayout29 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_crop);
            linearLayout29.setVisibility(0);
            LinearLayout linearLayout30 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_filter);
            linearLayout30.setVisibility(8);
            RecyclerView recyclerView6 = (RecyclerView) this.owner.activity._$_findCachedViewById(R.id.list_options);
            recyclerView6.setVisibility(8);
            LinearLayout linearLayout31 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_effect);
            linearLayout31.setVisibility(8);
            LinearLayout linearLayout32 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_adjust);
            linearLayout32.setVisibility(8);
            LinearLayout linearLayout33 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_hsl);
            linearLayout33.setVisibility(8);
            LinearLayout linearLayout34 = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.ll_layers);
            linearLayout34.setVisibility(8);
            // The crop view is reloaded with the current bitmap each time tab 0 opens, so cropping
            // starts from the latest edit.
            CropImageView cropImageView = (CropImageView) this.owner.activity._$_findCachedViewById(R.id.cropImageView);
            cropImageView.setImageBitmap(this.owner.activity.getCurrentBitmap());
        }
        this.owner.notifyDataSetChanged();
    }
}
