package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The game-over screen of the pronunciation test: shows the final score; "Play Again" starts a
 * new round with full lives on a freshly loaded word list, "Close" leaves the game.
 */
class GameOverRunnable implements Runnable {
    final ActivityProntest activity;

    GameOverRunnable(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("Game Over")
                .setMessage("No lives left. Your score: " + activity.score)
                .setCancelable(false)
                .setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.score = 0;
                        activity.combo = 0;
                        activity.lives = 10;
                        activity.updateTotalView();
                        activity.updateComboView();
                        new LifeViewUpdater(activity).run();
                        new Thread(new QuestionGenerator(activity)).start();
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
