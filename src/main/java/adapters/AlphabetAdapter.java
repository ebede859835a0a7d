/*
 * Turns a list of letters into RecyclerView rows, one per letter; the root of the row layout must
 * be a TextView, since binding casts it to one.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The letter column beside the word list: one TextView (the given layout) per letter; a click
 * hands the TextView to the item click listener.
 */
public class AlphabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> letters;
    private final int layoutRes;
    private View.OnClickListener itemClickListener;

    public AlphabetAdapter(Context context, List<String> letters, int layoutRes) {
        this.context = context;
        this.letters = letters;
        this.layoutRes = layoutRes;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // The listener is read only here, when a row is created, so setOnItemClickListener must
        // run before the list lays out rows; rows made earlier keep the earlier listener, possibly
        // null.
        view.setOnClickListener(itemClickListener);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(letters.get(position));
    }
}
