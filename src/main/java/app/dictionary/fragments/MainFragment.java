package app.dictionary.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import dictionarydb.DictionaryDatabase;
import models.ItemTag;

/**
 * The home tab: the word looked up from the search field with its German meaning. The action
 * button searches the typed word or adds a word of the user's own, as "k77" says; a long press
 * switches between the two. A found word gets buttons to speak, share and web-search it, and goes
 * into the search history when "k79" is on.
 */
public class MainFragment extends Fragment {

    public FloatingActionButton actionButton;
    TextView wordView;
    TextView meaningView;
    View wordButtons;
    private String lastEnglishWord;
    private String lastMeaningWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        wordView = rootView.findViewById(R.id.word);
        meaningView = rootView.findViewById(R.id.meaning);
        wordButtons = rootView.findViewById(R.id.word_buttons);
        actionButton = rootView.findViewById(R.id.action_button);
        // k77 true makes the button search and false makes it add a word. The icon follows the
        // same setting.
        boolean search = PreferenceStore.getBoolean(getActivity(), "k77", AppConstants.defaultSearchButton);
        actionButton.setImageResource(search ? R.drawable.ic_search_white_24dp : R.drawable.ic_add_white_24dp);
        actionButton.post(new ShowHideAnimator(this));
        actionButton.setOnLongClickListener(new ActionButtonLongClickListener(this));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictionaryActivity activity = (DictionaryActivity) getActivity();
                // Read again on each click, because a long press may have switched the setting
                // since the view was created.
                if (PreferenceStore.getBoolean(activity, "k77", AppConstants.defaultSearchButton)) {
                    showWord(activity.getSearchField().getText().toString());
                } else {
                    activity.onAddOrEditClick(view);
                }
            }
        });
        // Shows whatever is already in the search field when the tab is created.
        showWord(((DictionaryActivity) getActivity()).getSearchField().getText().toString());
        return rootView;
    }

    /**
     * Shows the word with its meaning from the words table; an unknown word is shown without one,
     * and an empty text leaves the hint in view.
     */
    public void showWord(String text) {
        // Until onCreateView has bound the views, calls are ignored.
        if (wordView == null) {
            return;
        }
        // Surrounding spaces are dropped before both the look-up and the display.
        String word = text.trim();
        // An empty word skips the look-up and gets an empty meaning rather than null, so no
        // not-found message appears.
        String meaning = word.isEmpty() ? "" : Util.getMeaning(word, "en");
        wordView.setText(word);
        meaningView.setText(meaning == null ? getString(R.string.no_meaning_found) : meaning);
        // Buttons and history apply only to a non-empty word that has a meaning.
        boolean found = !word.isEmpty() && meaning != null;
        wordButtons.setVisibility(found ? View.VISIBLE : View.GONE);
        if (found) {
            lastEnglishWord = word;
            lastMeaningWord = meaning;
            ItemTag tag = new ItemTag(0, word);
            wordButtons.findViewById(R.id.speak_button).setTag(tag);
            wordButtons.findViewById(R.id.share_button).setTag(tag);
            wordButtons.findViewById(R.id.web_search_button).setTag(word);
            // k79 defaults to true: history is kept unless the user turned it off.
            if (PreferenceStore.getBoolean(getActivity(), "k79", true)) {
                saveToHistory(word, meaning);
            }
        }
    }

    /**
     * Keeps the word in the search history (event_history, type 0): one row a word, whose time a
     * repeated look-up renews.
     */
    private void saveToHistory(String word, String meaning) {
        DictionaryDatabase database = ((DictionaryActivity) getActivity()).getDatabase();
        // Without the event_history table the word is simply not recorded.
        if (!database.hasTable("event_history")) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("meaning", meaning);
        values.put("time", System.currentTimeMillis());
        // The update runs first. A word already saved (matched ignoring ASCII letter case) gets
        // only a new time and meaning, and a row is inserted only when none matched. This keeps
        // one type-0 row per word.
        if (database.update("event_history", values, "word = ? COLLATE NOCASE AND type = 0", new String[]{word}) == 0) {
            // word and type are needed only for a new row, since the update already filters on
            // them.
            values.put("word", word);
            values.put("type", 0);
            database.insert("event_history", values);
        }
    }

    /**
     * Null until a word with a meaning has been shown; the same holds for getLastMeaningWord.
     */
    public String getLastEnglishWord() {
        return lastEnglishWord;
    }

    public String getLastMeaningWord() {
        return lastMeaningWord;
    }
}
