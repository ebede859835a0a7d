package app.dictionary.fragments;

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

/**
 * The home tab: the word looked up from the search field with its German meaning. The action
 * button searches the typed word or adds a word of the user's own, as "k77" says; a long press
 * switches between the two.
 */
public class MainFragment extends Fragment {

    public FloatingActionButton actionButton;
    TextView wordView;
    TextView meaningView;
    private String lastEnglishWord;
    private String lastMeaningWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        wordView = rootView.findViewById(R.id.word);
        meaningView = rootView.findViewById(R.id.meaning);
        actionButton = rootView.findViewById(R.id.action_button);
        boolean search = PreferenceStore.getBoolean(getActivity(), "k77", AppConstants.defaultSearchButton);
        actionButton.setImageResource(search ? R.drawable.ic_search_white_24dp : R.drawable.ic_add_white_24dp);
        actionButton.post(new ShowHideAnimator(this));
        actionButton.setOnLongClickListener(new ActionButtonLongClickListener(this));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictionaryActivity activity = (DictionaryActivity) getActivity();
                if (PreferenceStore.getBoolean(activity, "k77", AppConstants.defaultSearchButton)) {
                    showWord(activity.getSearchField().getText().toString());
                } else {
                    activity.onAddOrEditClick(view);
                }
            }
        });
        showWord(((DictionaryActivity) getActivity()).getSearchField().getText().toString());
        return rootView;
    }

    /**
     * Shows the word with its meaning from the words table; an unknown word is shown without one,
     * and an empty text leaves the hint in view.
     */
    public void showWord(String text) {
        if (wordView == null) {
            return;
        }
        String word = text.trim();
        String meaning = word.isEmpty() ? "" : Util.getMeaning(word, "en");
        wordView.setText(word);
        meaningView.setText(meaning == null ? getString(R.string.no_meaning_found) : meaning);
        if (!word.isEmpty() && meaning != null) {
            lastEnglishWord = word;
            lastMeaningWord = meaning;
        }
    }

    public String getLastEnglishWord() {
        return lastEnglishWord;
    }

    public String getLastMeaningWord() {
        return lastMeaningWord;
    }
}
