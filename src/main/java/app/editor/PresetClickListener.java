/*
 * Click handler for a colour preset. It marks the preset as selected and copies its channel values
 * into ImageEditActivity's static preset fields. It then starts a background colour-filter task
 * that takes the current bitmap and the main image view, and finally redraws the preset list.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;

public final class PresetClickListener implements View.OnClickListener {
    public final ImageEditActivity.PresetAdapter adapter;
    public final int position;

    public PresetClickListener(ImageEditActivity.PresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set first, because the four reads below index presets through selectedPosition, and the
        // redraw at the end runs after it.
        this.adapter.selectedPosition = this.position;
        ImageEditActivity.presetRed = this.adapter.presets[this.adapter.selectedPosition].red;
        ImageEditActivity.presetGreen = this.adapter.presets[this.adapter.selectedPosition].green;
        ImageEditActivity.presetBlue = this.adapter.presets[this.adapter.selectedPosition].blue;
        ImageEditActivity.presetAlpha = this.adapter.presets[this.adapter.selectedPosition].alpha;
        Bitmap bitmap = this.adapter.activity.getCurrentBitmap();
        ImageView imageView = (ImageView) this.adapter.activity._$_findCachedViewById(R.id.img_main);
        // Only red, green and blue are passed to the task; presetAlpha is stored but not sent.
        // THREAD_POOL_EXECUTOR runs the task instead of the default serial executor.
        new ImageEditActivity.ColorFilterTask(bitmap, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{ImageEditActivity.presetRed, ImageEditActivity.presetGreen, ImageEditActivity.presetBlue});
        this.adapter.notifyDataSetChanged();
    }
}
