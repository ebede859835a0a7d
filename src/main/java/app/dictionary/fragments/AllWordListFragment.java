package app.dictionary.fragments;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * The word-list tab: every word of the dictionary.
 */
public class AllWordListFragment extends WordListFragment {

    @Override
    protected void onListReady() {
        reloadAdapter();
    }

    @Override
    protected int getListMode() {
        // Same tab constant as SpecialityWordListFragment. WordListLoadTask tells the two apart by
        // their class.
        return DictionaryActivity.wordsTab;
    }
}
