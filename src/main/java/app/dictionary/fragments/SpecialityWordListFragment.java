package app.dictionary.fragments;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * A word list of the speciality words only (the user's own words, speciality = '1').
 */
public class SpecialityWordListFragment extends WordListFragment {

    @Override
    protected void onListReady() {
        reloadAdapter();
    }

    @Override
    protected int getListMode() {
        // Same tab constant as the full list. WordListLoadTask chooses the speciality-only adapter
        // by this class.
        return DictionaryActivity.wordsTab;
    }
}
