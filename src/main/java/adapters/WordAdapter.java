package adapters;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import dictionarydb.DictionaryDatabase;
import models.WordEntry;

/**
 * The dictionary's word list. Row 0 is a header placeholder under the quick-return footer and
 * word rows follow it: adapter position i shows entries[i - 1], and each row is tagged with that
 * index. English to meaning lists the words by word, showing word over meaning; the other
 * direction lists them by meaning, showing meaning over word.
 */
public class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DictionaryDatabase database;
    private final boolean specialityOnly;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent map, so setSectionMark and load can write it from any thread.
     */
    private final Map<Integer, Boolean> sectionMarks = new ConcurrentHashMap<>();
    private volatile List<WordEntry> entries = new ArrayList<>();
    private volatile boolean busy;
    private volatile boolean ready;
    private boolean englishToMeaning = true;
    private boolean englishLayoutVisible = true;
    private String searchedWord;
    private String filter;

    /**
     * @param specialityOnly list only the speciality words (speciality = '1')
     */
    public WordAdapter(DictionaryDatabase database, boolean specialityOnly,
                       View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.database = database;
        this.specialityOnly = specialityOnly;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Reads the rows for the direction and filter; busy until they are read, ready after.
     */
    public void load() {
        busy = true;
        // Only "word" or "meaning" is put into the SQL text; the filter is bound as a parameter.
        String key = englishToMeaning ? "word" : "meaning";
        // For example, English to meaning with filter ho% and not speciality only gives "select
        // word, meaning from words where word <> '' and word like ? order by word collate nocase".
        String sql = "select word, meaning from words where " + key + " <> ''"
                + (specialityOnly ? " and speciality = '1'" : "")
                + (filter == null ? "" : " and " + key + " like ?")
                + " order by " + key + " collate nocase";
        List<WordEntry> rows = new ArrayList<>();
        // The filter is the SQL pattern the list's countMatches counted with, e.g. ho%, bound as a
        // parameter.
        String[] args = filter == null ? new String[0] : new String[]{filter};
        try (Cursor cursor = database.query(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(new WordEntry(cursor.getString(0), cursor.getString(1)));
            }
        }
        // The rows are built in a local list and then published in one volatile write, so readers
        // see either the old list or the complete new one.
        entries = rows;
        // Section marks and the searched word refer to the old indices, so they are dropped.
        sectionMarks.clear();
        searchedWord = null;
        // ready is set before busy is cleared, so a caller that sees busy false after a load also
        // sees ready true. It stays true after the first load.
        ready = true;
        busy = false;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The entry at an adapter position, null for the header.
     */
    public WordEntry getEntry(int position) {
        // Reads the volatile field once, so the bounds check and the get use the same list.
        List<WordEntry> rows = entries;
        // Position 0 (the header) and positions past the end give null.
        return position < 1 || position > rows.size() ? null : rows.get(position - 1);
    }

    public boolean isEnglishToMeaning() {
        return englishToMeaning;
    }

    /**
     * Switches between English to meaning and meaning to English; the letter column follows.
     */
    public void toggleDirection() {
        englishToMeaning = !englishToMeaning;
        englishLayoutVisible = englishToMeaning;
        // load does not notify the list; redraw it after the switch.
        load();
    }

    public List<String> getEnglishAlphabet() {
        return getAlphabet(true);
    }

    public List<String> getMeaningAlphabet() {
        return getAlphabet(false);
    }

    private List<String> getAlphabet(boolean english) {
        // TreeSet sorts and removes duplicates, so "apple" and "Ant" give one "A".
        TreeSet<String> letters = new TreeSet<>();
        for (WordEntry entry : entries) {
            String text = english ? entry.getWord() : entry.getMeaning();
            if (text != null && !text.isEmpty())
                letters.add(text.substring(0, 1).toUpperCase());
        }
        return new ArrayList<>(letters);
    }

    /**
     * Whether the English letter column shows: letters and words are then looked up among the
     * English words, else among the meanings.
     */
    public void setEnglishLayoutVisible(boolean visible) {
        englishLayoutVisible = visible;
    }

    /**
     * The index of the first entry that starts with the text, else of the first that sorts after
     * it, else of the last entry.
     */
    public int findLetterPosition(String text) {
        List<WordEntry> rows = entries;
        for (int i = 0; i < rows.size(); i++) {
            String key = englishLayoutVisible ? rows.get(i).getWord() : rows.get(i).getMeaning();
            // Matches a case-insensitive prefix, else the first key that sorts after the text.
            // With [ant, bee, cat]: "b" gives 1, "bz" gives 2, and "z" falls through to 2. An
            // empty list gives -1.
            if (key.regionMatches(true, 0, text, 0, text.length()) || key.compareToIgnoreCase(text) > 0)
                return i;
        }
        return rows.size() - 1;
    }

    /**
     * Marks the entry at an index: false for the first entry of a picked letter (highlighted),
     * true for the entry just before it (a line under it).
     */
    public void setSectionMark(final int index, boolean before) {
        // A negative index, e.g. -1 from an empty list, is ignored.
        if (index < 0)
            return;
        sectionMarks.put(index, before);
        // The notify is posted to the main thread so this may be called from a worker. It uses
        // index + 1 because of the header row.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index + 1);
            }
        });
    }

    public void clearSectionMarks() {
        sectionMarks.clear();
        notifyDataSetChanged();
    }

    public String getSearchedWord() {
        return searchedWord;
    }

    public void setSearchedWord(String searchedWord) {
        this.searchedWord = searchedWord;
    }

    /**
     * The adapter position of the searched word's row, or -1 without a search.
     */
    public int getSelectedPosition() {
        // Adds 1 for the header row.
        return searchedWord == null ? -1 : findLetterPosition(searchedWord) + 1;
    }

    /**
     * The count the given "select count(...)" query gives with its parameters.
     */
    public int countByQuery(String query, String... args) {
        try (Cursor cursor = database.query(query, args)) {
            // Gives 0 when the query returns no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Lists only the entries whose word (or meaning, from meaning to English) is like the SQL
     * pattern, e.g. ho%; matchFromStart tells that the pattern is anchored at the start.
     */
    public void applyFilter(String pattern, boolean matchFromStart) {
        filter = pattern;
        load();
        // load does not notify the list, so this does.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0)
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.view_header_placeholder, parent, false)) {
            };
        View view = inflater.inflate(R.layout.word_list_item, parent, false);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WordEntry entry = getEntry(position);
        if (entry == null)
            return;
        View view = holder.itemView;
        view.setTag(position - 1);
        ((TextView) view.findViewById(R.id.word)).setText(englishToMeaning ? entry.getWord() : entry.getMeaning());
        ((TextView) view.findViewById(R.id.meaning)).setText(englishToMeaning ? entry.getMeaning() : entry.getWord());
        Boolean mark = sectionMarks.get(position - 1);
        // false highlights the row, true shows the line under it, and no mark shows neither.
        view.setActivated(Boolean.FALSE.equals(mark));
        view.findViewById(R.id.section_line).setVisibility(Boolean.TRUE.equals(mark) ? View.VISIBLE : View.GONE);
    }
}
