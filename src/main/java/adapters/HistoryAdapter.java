package adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;

import java.util.ArrayList;

import listeners.ActionListener;
import models.WordEntry2;

/**
 * Adapter of the history-style lists. Row 0 is a header placeholder under the quick-return
 * footer and item rows follow it: adapter position i shows items[i - 1], and each row's view is
 * tagged with that item index. An empty list shows the empty view instead of the list.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    protected final Handler handler;
    protected final ArrayList<WordEntry2> items = new ArrayList<>();
    protected View.OnClickListener itemClickListener;
    protected View.OnLongClickListener itemLongClickListener;
    protected ActionListener actionListener;
    int currentOption;
    private View emptyView;
    private RecyclerView recyclerView;

    protected HistoryAdapter(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the rows from the source the adapter was made with.
     */
    public abstract void buildIndex();

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int index);

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * getItem and getCount use item indices, not adapter positions.
     */
    public Object getItem(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The index of the sort option the rows are in; clear() resets it to the first one.
     */
    public int getCurrentOption() {
        return currentOption;
    }

    public void clear() {
        // clear resets the sort option; clearItems alone keeps it.
        currentOption = 0;
        clearItems();
    }

    public void clearItems() {
        items.clear();
        refreshView();
    }

    /**
     * Shows the rows again after they changed, and tells the action listener on the handler's
     * thread once the change is shown.
     */
    public void refreshView() {
        notifyDataSetChanged();
        updateEmptyView();
        if (actionListener != null) {
            // Posting delays onAction until after this call returns, on the handler's thread, so
            // the listener sees the rows as they now stand.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionListener.onAction();
                }
            });
        }
    }

    public void notifyRangeChanged(int start, int count) {
        // start is an adapter position, so item index i is at i + 1.
        notifyItemRangeChanged(start, count);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * The list that shows these rows; it is hidden while the empty view shows.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        boolean empty = items.isEmpty();
        if (emptyView != null)
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(empty && emptyView != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even an empty list has one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_header_placeholder, parent, false)) {
            };
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0)
            return;
        // The tag is the item index that click handlers read. Row 0 gets no tag.
        holder.itemView.setTag(position - 1);
        bindItem(holder, position - 1);
    }
}
