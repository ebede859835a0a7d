/*
 * Writes the activity's current lives value into the life text view each time it runs.
 */
package com.solrivo.android.main.activity;

import android.widget.TextView;

import com.mobtop.android.german.R;

/**
 * Shows the lives left in the pronunciation test.
 */
class LifeViewUpdater implements Runnable {
    final ActivityProntest activity;

    LifeViewUpdater(ActivityProntest activity) {
        this.activity = activity;
    }

    /**
     * Joining with an empty string turns the int into text, so setText gets a string and not a
     * resource id.
     */
    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.life)).setText("" + activity.lives);
    }
}
