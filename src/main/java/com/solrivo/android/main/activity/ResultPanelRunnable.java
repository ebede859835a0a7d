package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.german.R;

/**
 * Run when a game ends: shows the result panel over the game, growing in.
 */
public class ResultPanelRunnable implements Runnable {

    private final ActivityWordMatching activity;

    public ResultPanelRunnable(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The caller's thread is not assumed; the view work is posted to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View overlay = activity.findViewById(R.id.game_screen_overlay);
                // Made visible before the animation starts, since a GONE view is not drawn.
                overlay.setVisibility(View.VISIBLE);
                overlay.startAnimation(activity.showAnimation);
            }
        });
    }
}
