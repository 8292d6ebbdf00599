/*
 * Each string in colors becomes one square plain View, 40 dp on a side, whose background is the
 * parsed colour. A tap passes the tapped view and the original string, not the parsed int, to
 * callback.
 */
package app.photo.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Colour swatches for "#RRGGBB" strings. */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ColorSelectCallback {
        void onColorSelected(View view, String colorName);
    }

    private final Context context;
    private final String[] colors;
    private final ColorSelectCallback callback;

    public ColorAdapter(Context context, String[] colors, ColorSelectCallback callback) {
        this.context = context;
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(swatch) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // entry must be a valid colour string.
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.itemView.setOnClickListener(view -> callback.onColorSelected(view, colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
