/*
 * Inflates item_card for each URL and loads the image into its card_image view with Glide. A tap
 * sends the whole URL list as "list" and the tapped index as "pos" to WallpaerPagerActivity, so
 * the pager shows the same images starting at that card.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsaza.asgas.R;
import com.ralsaza.asggasweb.WallpaerPagerActivity;

import java.util.ArrayList;

/** One card per URL; tapping a card opens the pager at that card. */
public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<String> urls;

    public WallpaperGridAdapter(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // item_card must contain a view with the id card_image for the images to appear.
            image = view.findViewById(R.id.card_image);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(activity).load(urls.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WallpaerPagerActivity.class);
            // The same list object is passed, so the pager receives the URLs in grid order.
            intent.putStringArrayListExtra("list", urls);
            intent.putExtra("pos", position);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
