/*
 * Runs on the Timer thread that HistoryFragment schedules and moves the fragment's list setup onto
 * the UI thread. The first run builds the adapter through setupAdapter, while a later run
 * reattaches the existing one; each run then fills the empty-state view and binds the adapter to
 * the RecyclerView.
 */
package app.dictionary.fragments;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.TimerTask;

class HistoryLoadTask extends TimerTask {
    final HistoryFragment fragment;
    HistoryLoadTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {

        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught below, so the load is skipped.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The adapter exists only after an earlier run built it, so this branch
                        // keeps a rerun from creating a second adapter.
                        if (fragment.adapter == null) {
                            HistoryFragment.setupAdapter(fragment);
                        } else {
                            fragment.recyclerView.setAdapter(fragment.adapter);
                        }
                        View layoutNoData = fragment.rootView.findViewById(R.id.layout_no_data);
                        if (layoutNoData != null) {
                            TextView empty = (TextView) layoutNoData.findViewById(R.id.empty);
                            empty.setText(fragment.getEmptyText());

                            DisplayConfig settings = DisplayConfig.getInstance(fragment.getActivity());
                            if (settings != null) {
                                empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.emptyViewSize);
                            }
                            if (fragment.adapter != null) {
                                fragment.adapter.setEmptyView(layoutNoData);
                            }
                        }
                        // Binding comes last, after the empty view has been handed to the adapter;
                        // any error in this block is logged, not thrown.
                        fragment.adapter.bindRecyclerView(fragment.recyclerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
