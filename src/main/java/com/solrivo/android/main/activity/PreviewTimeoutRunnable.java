package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.german.R;

/**
 * Hides the scored results preview of the pronunciation test once its time is up.
 */
class PreviewTimeoutRunnable implements Runnable {
    final ActivityProntest activity;

    PreviewTimeoutRunnable(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only changes visibility, so running it when the preview is already hidden has no further
        // effect.
        activity.findViewById(R.id.preview).setVisibility(View.GONE);
    }
}
