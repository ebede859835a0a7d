package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.List;

import models.SearchItem;

/**
 * A list of chips the user reorders by dragging: a long press starts the drag, a drop on another
 * chip moves the item there. Item layouts hold a TextView R.id.order_label and may hold an
 * ImageView R.id.order_icon.
 */
public abstract class BaseOrderAdapter extends RecyclerView.Adapter<BaseOrderAdapter.TabHolder> {

    /**
     * The screen that owns the order: it starts the system drag of a chip and stores the new
     * order after a move.
     */
    public interface OrderChangeListener {
        void startDrag(View view, SearchItem item);

        /**
         * The item that stood at position from now stands at position to.
         */
        void onItemMoved(int to, int from);
    }

    /**
     * This is the caller's list, used in place; moveItem reorders it directly.
     */
    public final List<SearchItem> items;
    protected final Context context;
    protected final OrderChangeListener listener;
    protected final DisplayConfig dimens;

    public BaseOrderAdapter(List<SearchItem> items, Context context, OrderChangeListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.dimens = DisplayConfig.getInstance(context);
    }

    protected abstract int getItemLayout();

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        holder.label.setText(items.get(position).getTitle());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Reads the holder's position at press time, not the bound position, because the
                // chip may have moved since it was bound.
                listener.startDrag(view, items.get(holder.getAdapterPosition()));
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes first, then inserts at to, so the item ends at index to. For example, [A, B, C] with
     * moveItem(0, 2) gives [B, C] and then [B, C, A].
     */
    public void moveItem(int from, int to) {
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        // The arguments go in (to, from) order, the reverse of moveItem's. The listener sees the
        // list already changed.
        listener.onItemMoved(to, from);
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;

        public TabHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.order_label);
            // This is null when the item layout has no order_icon.
            icon = itemView.findViewById(R.id.order_icon);
        }
    }
}
