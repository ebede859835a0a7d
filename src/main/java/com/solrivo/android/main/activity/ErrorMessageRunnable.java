package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

/**
 * The game data could not be built: closes the wait dialog, tells the user and leaves the game.
 */
public class ErrorMessageRunnable implements Runnable {

    private final ActivityWordMatching activity;
    private final String message;

    public ErrorMessageRunnable(ActivityWordMatching activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog may already be gone; the field is cleared so later code never dismisses it
        // twice.
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
            activity.waitDialog = null;
        }
        Util.showToast(activity, message, Toast.LENGTH_LONG);
        // Leaves the game in every case, since it cannot start without its data.
        activity.finish();
    }
}
