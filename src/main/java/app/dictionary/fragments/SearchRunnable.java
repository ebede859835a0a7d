package app.dictionary.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Finds the searched word's row off the main thread, then scrolls the list to it on the main
 * thread, the offset below the top keeping it clear of the quick-return footer.
 */
class SearchRunnable implements Runnable {
    final WordListFragment fragment;
    final String word;
    final int offset;

    SearchRunnable(WordListFragment fragment, String word, int offset) {
        this.fragment = fragment;
        this.word = word;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The search runs on whatever thread runs this. The scroll to position + 1, offset pixels
        // below the top, is posted to the fragment's handler.
        final int position = fragment.wordAdapter.findLetterPosition(word);
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) fragment.layoutManager).scrollToPositionWithOffset(position + 1, offset);
            }
        });
    }
}
