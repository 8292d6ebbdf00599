/*
 * RecyclerView adapter that shows filter thumbnails with their names, marks one row as selected
 * and reports clicks. Each row inflates item_raw_neon; binding sets the selection border, the
 * thumbnail rotation, the image and the name. A click moves selectedPosition, rebinds the old and
 * new rows so only one border shows, and passes the clicked item's effect (null for an entry
 * without one) to the EffectSelectionCallback.
 */
package app.effects.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.custom.CustomTextView;

import app.effects.listener.EffectSelectionCallback;
import app.filters.thumbnail.FilterItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EffectSelectionCallback listener;
    public List<FilterItem> items;
    /**
     * Degrees applied to every thumbnail through setRotation; both loaders pass 0.
     */
    public int rotation;
    /**
     * Row 0 starts selected, which is where the loaders put the normal entry.
     */
    public int selectedPosition = 0;

    public FilterAdapter(List<FilterItem> items,int rotation,EffectSelectionCallback listener){
        this.items = items;
        this.listener =listener;
        this.rotation=rotation;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public
    void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FilterViewHolder vh=(FilterViewHolder) holder;
        FilterItem item=  items.get(pos);
        // Setting GONE on every other row also clears a border left on a recycled view.
        vh.selectedBorder.setVisibility(pos==selectedPosition?View.VISIBLE:View.GONE);

        vh.icon.setRotation(rotation);
        vh.icon.setImageBitmap(item.thumbnail);
        vh.name.setText(item.name);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_raw_neon, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public CustomTextView name;
        public CustomTextView selectedBorder;

        public FilterViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.img_filter_icon);
            this.name = (CustomTextView) itemView.findViewById(R.id.tv_filter_name);
            this.selectedBorder = ( CustomTextView) itemView.findViewById(R.id.selectedBorder);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldSelectedPos=selectedPosition;
                    selectedPosition=getAdapterPosition();
                    // Rebinding only the old and new rows moves the border without refreshing the
                    // whole list; clicking the selected row again rebinds that one row twice.
                    notifyItemChanged(oldSelectedPos);
                    notifyItemChanged(selectedPosition);
                    listener.onEffectSelected(items.get(getAdapterPosition()).effect);


                }
            });
        }
    }
}
