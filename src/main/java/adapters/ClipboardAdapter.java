package adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dictionarydb.DictionaryDatabase;
import listeners.ActionListener;
import models.WordEntry;
import models.WordEntry2;

/**
 * The words of copied or shared text (scan tab) and of a game's answers, each with its meaning
 * from the dictionary (empty when the dictionary lacks it), in the order they came, each word
 * once. With actions enabled every row has buttons that save the word to the favorites (rows of
 * event_history with type 1), remove it from them, or delete the row; the activity's
 * onHistoryAddToFavoriteClick, onRemoveFromFavoriteClick and onHistoryDelClick get them, tagged
 * with the row's index.
 */
public class ClipboardAdapter extends HistoryAdapter {

    private final String text;
    private final DictionaryDatabase database;
    private final ArrayList<WordEntry2> addedOrder = new ArrayList<>();
    private boolean actionsEnabled;

    public ClipboardAdapter(Context context, Handler handler) {
        this(context, handler, null, null, null);
    }

    /**
     * @param text text whose words buildIndex lists, or null
     */
    public ClipboardAdapter(Context context, Handler handler, String text, List<String> words, ActionListener listener) {
        super(handler);
        this.text = text;
        this.actionListener = listener;
        database = AppUtils.getDatabase(context);
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
        notifyDataSetChanged();
    }

    /**
     * Lists the words of the text the adapter was made with.
     */
    @Override
    public void buildIndex() {
        if (text != null) {
            addText(text);
            refreshView();
        }
    }

    /**
     * Starts an empty list.
     */
    public void initItems() {
        clearItems();
    }

    /**
     * Adds each word of the text (runs of letters, digits and apostrophes) not listed yet.
     */
    public void addText(String text) {
        // Splits on every run of other characters. "Don't stop, 2 go!" gives Don't, stop, 2, go.
        // Text that starts with a separator gives an empty first piece, which the check below
        // skips.
        for (String word : text.split("[^\\p{L}\\p{N}']+")) {
            if (!word.isEmpty())
                addWord(word);
        }
    }

    public void addItems(List<String> words) {
        for (String word : words)
            addWord(word);
        refreshView();
    }

    private void addWord(String word) {
        // Words are compared without case, so "Haus" after "haus" is dropped. Each word scans the
        // whole list, so adding n words costs about n² comparisons.
        for (WordEntry2 item : items) {
            if (item.getWord().equalsIgnoreCase(word))
                return;
        }
        String meaning = "";
        try (Cursor cursor = database.query("select word, meaning from words where word = ? collate nocase limit 1", word)) {
            if (cursor.moveToFirst()) {
                // The row keeps the dictionary's spelling of a nocase match. Its favorite check
                // below uses that spelling too.
                word = cursor.getString(0);
                meaning = cursor.getString(1) == null ? "" : cursor.getString(1);
            }
        }
        WordEntry2 item = new WordEntry2(word, meaning, isFavorite(word));
        items.add(item);
        // addedOrder records the order of arrival for sort option 0. deleteItem and clearItems
        // leave it as it is.
        addedOrder.add(item);
    }

    /**
     * Orders the rows by the scan tab's sort option, which becomes the current one: 0 the order
     * they came in, 1 and 2 by word up and down, 3 and 4 by length up and down.
     */
    public void sortItems(int option) {
        currentOption = option;
        Comparator<WordEntry2> order = new Comparator<WordEntry2>() {
            @Override
            public int compare(WordEntry2 a, WordEntry2 b) {
                switch (option) {
                    case 1:
                    case 2:
                        return a.getWord().compareToIgnoreCase(b.getWord());
                    case 3:
                    case 4:
                        // Lengths are never negative, so the difference cannot overflow.
                        return a.getWord().length() - b.getWord().length();
                    default:
                        // indexOf is linear, so option 0 costs a scan per comparison.
                        return addedOrder.indexOf(a) - addedOrder.indexOf(b);
                }
            }
        };
        // Reversing the comparator makes options 2 and 4 descending. Collections.sort is stable,
        // so ties such as words of equal length keep their current order.
        Collections.sort(items, option == 2 || option == 4 ? Collections.reverseOrder(order) : order);
        refreshView();
    }

    private boolean isFavorite(String word) {
        try (Cursor cursor = database.query("select 1 from event_history where word = ? and type = ?",
                word, String.valueOf(AppConstants.favoriteType))) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Reads the favorite marks again, as they may have changed elsewhere, and shows the rows.
     */
    public void refresh() {
        for (WordEntry2 item : items)
            item.setFavorite(isFavorite(item.getWord()));
        refreshView();
    }

    public WordEntry addToFavorite(int index) {
        WordEntry2 item = items.get(index);
        // Goes by the in-memory flag so a word already marked is not inserted twice. refresh()
        // re-reads the flag from event_history.
        if (!item.isFavorite()) {
            ContentValues values = new ContentValues();
            values.put("word", item.getWord());
            values.put("meaning", item.getMeaning());
            values.put("time", System.currentTimeMillis());
            values.put("type", AppConstants.favoriteType);
            database.insert("event_history", values);
            item.setFavorite(true);
        }
        // The adapter position is index + 1, because row 0 is the header.
        notifyItemChanged(index + 1);
        return item;
    }

    /**
     * @return the entry, or null when it was no favorite
     */
    public WordEntry removeFromFavorite(int index) {
        WordEntry2 item = items.get(index);
        // Deletes every favorite row of the word. The flag is cleared even when none was found.
        int removed = database.delete("event_history", "word = ? and type = ?",
                new String[]{item.getWord(), String.valueOf(AppConstants.favoriteType)});
        item.setFavorite(false);
        notifyItemChanged(index + 1);
        return removed > 0 ? item : null;
    }

    public void deleteItem(int index) {
        // Drops the row from the list only; event_history is not touched.
        items.remove(index);
        refreshView();
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clipboard_item, parent, false);
        view.setOnClickListener(itemClickListener);
        view.setOnLongClickListener(itemLongClickListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int index) {
        WordEntry2 item = items.get(index);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.word)).setText(item.getWord());
        ((TextView) view.findViewById(R.id.meaning)).setText(item.getMeaning());
        View add = view.findViewById(R.id.add_favorite);
        View remove = view.findViewById(R.id.remove_favorite);
        View delete = view.findViewById(R.id.delete);
        add.setVisibility(actionsEnabled && !item.isFavorite() ? View.VISIBLE : View.GONE);
        remove.setVisibility(actionsEnabled && item.isFavorite() ? View.VISIBLE : View.GONE);
        delete.setVisibility(actionsEnabled ? View.VISIBLE : View.GONE);
        // The tags hold the item index, not the adapter position, for the activity's handlers.
        add.setTag(index);
        remove.setTag(index);
        delete.setTag(index);
    }
}
