/*
 * Each font asset path becomes one TextView, labelled with the file name and drawn in the typeface
 * loaded from that path. A tap passes the full asset path, not the label, to callback.
 */
package app.photo.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/** Font asset paths, each named in its own typeface. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FontSelectCallback {
        void onFontSelected(View view, String fontName);
    }

    private final Context context;
    private final String[] fonts;
    private final FontSelectCallback callback;

    public FontAdapter(Context context, String[] fonts, FontSelectCallback callback) {
        this.context = context;
        this.fonts = fonts;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Padding is given in raw pixels, so its size on screen varies with display density.
        text.setPadding(16, 16, 16, 16);
        return new RecyclerView.ViewHolder(text) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // Only the name part is kept, with ".ttf" removed, so "fonts/Bold.ttf" is labelled "Bold".
        text.setText(new File(fonts[position]).getName().replace(".ttf", ""));
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        text.setOnClickListener(view -> callback.onFontSelected(view, fonts[position]));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
