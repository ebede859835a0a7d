package app.dictionary.fragments;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.WordOfDayTimeAdapter;

/**
 * Reads the stored word-of-the-day times off the main thread, then hands the list to the
 * fragment and the RecyclerView on the main thread.
 */
class WordOfDaySettingLoader implements Runnable {
    final BackgroundFeaturesFragment fragment;
    final RecyclerView recyclerView;

    WordOfDaySettingLoader(BackgroundFeaturesFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // loadTimes runs on the thread running this. Creating the adapter and setAdapter are
        // posted to the view, so they run on the main thread.
        final List<String> times = WordOfDayTimeAdapter.loadTimes(recyclerView.getContext());
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                fragment.timeAdapter = new WordOfDayTimeAdapter(recyclerView.getContext(), times);
                recyclerView.setAdapter(fragment.timeAdapter);
            }
        });
    }
}
