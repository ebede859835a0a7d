package app.dictionary.fragments;

import java.util.TimerTask;

import adapters.WordAdapter;

/**
 * Timer task that reads the word list off the main thread, then has the fragment show it on the
 * main thread (onListReady), which scrolls to the word in the search field. A detached fragment
 * skips the load.
 */
class WordListLoadTask extends TimerTask {
    final WordListFragment fragment;

    WordListLoadTask(WordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The adapter is built and loaded only once. Later runs reuse it and go straight to
            // onListReady.
            if (fragment.wordAdapter == null) {
                WordAdapter adapter = new WordAdapter(fragment.database,
                        fragment instanceof SpecialityWordListFragment,
                        fragment.clickListener, fragment.longClickListener);
                fragment.wordAdapter = adapter;
                adapter.load();
            }
            // getActivity() is null once the fragment is detached. The exception that follows is
            // caught below, so onListReady is skipped.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.onListReady();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
