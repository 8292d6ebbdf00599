/*
 * Shows one row of CATEGORIES, chosen by the index given to the constructor, as ImageViews set
 * from drawable resources. StickerCategoryAdapter reads the same CATEGORIES, and its positions are
 * the indices this constructor takes.
 */
package app.photo.editor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;

/** The stickers of one category; a tap hands the sticker's drawable to stickerListener. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each row is one category and must hold at least one sticker, because the category list shows
     * element 0 of every row.
     */
    public static final int[][] CATEGORIES = {
            {R.drawable.edit_sticker_a1, R.drawable.edit_sticker_a2, R.drawable.edit_sticker_a3},
            {R.drawable.edit_sticker_b1, R.drawable.edit_sticker_b2, R.drawable.edit_sticker_b3}};

    public interface OnStickerSelectListener {
        void onStickerSelected(View view, Drawable drawable);
    }

    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    public OnStickerSelectListener stickerListener;
    private final Context context;
    private final int[] stickers;

    public StickerAdapter(Context context, int category) {
        this.context = context;
        // An index outside CATEGORIES throws ArrayIndexOutOfBoundsException here.
        this.stickers = CATEGORIES[category];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ImageView(context)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setImageResource(stickers[position]);
        image.setOnClickListener(view -> stickerListener.onStickerSelected(view, image.getDrawable()));
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }
}
