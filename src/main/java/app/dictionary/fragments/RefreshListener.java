package app.dictionary.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of a history list: clears it and resets its footer.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HistoryFragment fragment;

    RefreshListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The fragment does the clearing; this listener adds nothing of its own.
        fragment.onRefreshComplete();
    }
}
