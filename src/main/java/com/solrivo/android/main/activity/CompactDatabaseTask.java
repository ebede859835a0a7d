/*
 * Only type 27 does anything; any other type returns without touching the database, the dialog or
 * the screen.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;

/**
 * Case 27: compacts the dictionary database of ActivityDBType, then closes its progress dialog and
 * refreshes the screen.
 */
public final class CompactDatabaseTask implements Runnable {

    private final int type;
    private final ActivityDBType activity;
    private final AlertDialog dialog;

    public CompactDatabaseTask(int type, ActivityDBType activity, AlertDialog dialog, boolean unused) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (type == 27) {
            // VACUUM rebuilds the database file to free unused space; if it throws, the UI step is
            // never reached and the dialog stays open.
            activity.database.execSQL("VACUUM");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    activity.refreshDatabaseState();
                }
            });
        }
    }
}
