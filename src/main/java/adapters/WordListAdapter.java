/*
 * Binds a list of WordEntry objects into rows of a caller-chosen layout: each row's voice_word
 * view gets the entry's word and its voice_cost view gets the entry's meaning field. There is no
 * header row, so the adapter position equals the list index.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;

import java.util.ArrayList;
import java.util.List;

import models.WordEntry;

/**
 * Rows of words with a second text (the meaning, or a game's cost) in the given row layout, which
 * holds the ids voice_word and voice_cost.
 */
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.Holder> {
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    private final int layoutRes;
    private List<WordEntry> items;

    public WordListAdapter(Context context, List<WordEntry> items, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount gives 0 and no row is bound.
        this.items = items == null ? new ArrayList<WordEntry>() : items;
        this.layoutRes = layoutRes;
    }

    public void setItems(List<WordEntry> items) {
        // The list is held by reference, not copied; notifyDataSetChanged then rebinds every row
        // from it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WordEntry entry = items.get(position);
        holder.word.setText(entry.getWord());
        holder.cost.setText(entry.getMeaning());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView cost;

        Holder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.voice_word);
            cost = itemView.findViewById(R.id.voice_cost);
        }
    }
}
