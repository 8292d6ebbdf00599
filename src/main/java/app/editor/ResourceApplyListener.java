/*
 * Click handler for a blend-mode item. It stores the chosen mode on the activity and the adapter,
 * then blends the current bitmap with an overlay. A built-in overlay, chosen by the activity's
 * selectedOverlay, is decoded and blended on the main thread, and the result is shown in the main
 * image view. When useCustomOverlay is set, the custom overlay goes to a background BlendTask
 * instead. The list is redrawn on both paths.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralsaza.asgas.ImageEditActivity;
import com.ralsaza.asgas.R;

public final class ResourceApplyListener implements View.OnClickListener {
    public final ImageEditActivity.BlendModeAdapter adapter;
    public final int position;

    public ResourceApplyListener(ImageEditActivity.BlendModeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.selectedBlendMode = this.position;
        this.adapter.selectedPosition = this.position;
        j.a.a.a.a.a gpuImage = new j.a.a.a.a.a(this.adapter.activity);
        gpuImage.c(this.adapter.activity.getCurrentBitmap());
        if (!this.adapter.activity.useCustomOverlay) {
            // selectedOverlay indexes overlayResIds, so it must be in range for that array.
            Bitmap overlay = BitmapFactory.decodeResource(this.adapter.activity.getResources(), this.adapter.overlayResIds[this.adapter.activity.selectedOverlay]);
            // True for any non-square bitmap, whether 800×600 or 600×800. A square bitmap keeps
            // the overlay at its decoded size.
            if (this.adapter.activity.getCurrentBitmap().getWidth() > this.adapter.activity.getCurrentBitmap().getHeight() || this.adapter.activity.getCurrentBitmap().getWidth() < this.adapter.activity.getCurrentBitmap().getHeight()) {
                // Centre-crops the overlay to the current bitmap's exact width and height. The
                // decoded overlay is recycled when a new bitmap is returned.
                overlay = ThumbnailUtils.extractThumbnail(overlay, this.adapter.activity.getCurrentBitmap().getWidth(), this.adapter.activity.getCurrentBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            // selectedBlendMode was set at the top of this method, so it indexes blendFilterTypes
            // for the clicked item.
            gpuImage.b = ImageEditActivity.createBlendFilter(this.adapter.activity, this.adapter.activity.blendFilterTypes[this.adapter.activity.selectedBlendMode], overlay);
            gpuImage.a_4.d(new j.a.a.a.a.c(gpuImage.a_4, gpuImage.b));
            ((ImageView) this.adapter.activity._$_findCachedViewById(R.id.img_main)).setImageBitmap(gpuImage.a());
        } else {
            // This path only starts the task; nothing in this method updates the image view for
            // it.
            this.adapter.activity.new BlendTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{ImageEditActivity.getCustomOverlay()});
        }
        this.adapter.notifyDataSetChanged();
    }
}
