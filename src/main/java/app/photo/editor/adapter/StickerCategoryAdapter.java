/*
 * Lists one ImageView per row of StickerAdapter.CATEGORIES, showing that row's first sticker. A
 * tap reports the position to listener, and that position is the row index StickerAdapter's
 * constructor expects.
 */
package app.photo.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** The sticker categories, each shown by its first sticker. */
public class StickerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ListItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ListItemClickListener listener;

    public StickerCategoryAdapter(Context context, ListItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ImageView(context)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(StickerAdapter.CATEGORIES[position][0]);
        // The lambda keeps the position from this bind. This stays correct because the number of
        // categories is fixed.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        return StickerAdapter.CATEGORIES.length;
    }
}
