/*
 * Shows the pronunciation test's game-over dialog with the activity's current score. Its Close
 * button finishes the activity, so the test ends there. As a Runnable, the caller chooses when and
 * where it runs.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The game-over screen of the pronunciation test: shows the final score; "Close" leaves the game.
 */
class GameOverRunnable implements Runnable {
    final ActivityProntest activity;

    GameOverRunnable(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is not cancelable, so back or a tap outside cannot dismiss it. Close, which
        // ends the activity, is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle("Game Over")
                .setMessage("No lives left. Your score: " + activity.score)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
