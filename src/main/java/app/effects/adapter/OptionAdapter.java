/*
 * RecyclerView adapter that shows drawable options, keeps one row marked as selected and reports
 * the clicked position. Glide loads each row's image from the EffectItem's resource id into the
 * row's ImageView, so decoding stays out of the bind call. A click moves selectedPosition, rebinds
 * the previous and new rows, and calls onStyleSelected with the adapter position rather than with
 * an item.
 */
package app.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsaza.asgas.R;
import com.ralsaza.frame.custom.CustomTextView;

import app.effects.EffectItem;
import app.effects.listener.OnStyleSelectedListener;

import java.util.ArrayList;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnStyleSelectedListener listener;
    public int selectedPosition = 0;
    /**
     * The empty default is replaced by the constructor's list, which is kept by reference, so
     * changes made outside show up after a notify call.
     */
    public ArrayList<EffectItem> items = new ArrayList<>();

    public OptionAdapter(Context context,ArrayList<EffectItem> items, OnStyleSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.items= items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder vh = (OptionViewHolder) holder;
        vh.selectedBorder.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // Unboxing drawableId throws if an item's id was never set; an id of 0 from a failed name
        // lookup is passed to Glide unchanged.
        int id = items.get(position).drawableId;
        Glide.with(context).asBitmap().load(id).into(vh.icon);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_raw_option, parent, false);
        return new OptionViewHolder(view);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public CustomTextView selectedBorder;

        public OptionViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.img_filter);
            this.selectedBorder = (CustomTextView) itemView.findViewById(R.id.selectedBorder);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldSelectedPos = selectedPosition;
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(oldSelectedPos);
                    notifyItemChanged(selectedPosition);
                    // Only the position is reported, so the receiver needs the same ordering as
                    // items to know which option was chosen.
                    listener.onStyleSelected(getAdapterPosition());
                }
            });
        }
    }
}
