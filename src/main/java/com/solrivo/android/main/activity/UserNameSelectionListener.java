package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A name chosen from the suggestions is kept as the player's name.
 */
public class UserNameSelectionListener implements AdapterView.OnItemClickListener {

    private final ActivityWordMatching activity;

    public UserNameSelectionListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not read; only the activity is handed to saveUserName.
        ActivityWordMatching.saveUserName(activity);
    }
}
