package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import dictionarydb.DictionaryDatabase;

/**
 * Work done a moment later, or when the user confirms a dialog. Case 23: after the database was
 * reset, it is opened again and the screen reloads its data.
 */
public class DelayedAction implements Runnable, DialogInterface.OnClickListener {

    private int type;
    private DictionaryDatabase database;
    private DBhandlerActivity activity;

    public DelayedAction(int type, DictionaryDatabase database, DBhandlerActivity activity, boolean unused) {
        this.type = type;
        this.database = database;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 23) {
            activity.loadData();
            activity.reloadData();
        } else if (type == 24) {
            // ActivityDBType: the initial database is in place; the parts are shown again.
            dbTypeActivity.progressDialog.dismiss();
            com.solrivo.android.main.utility.Util.applyScreenOrientation(dbTypeActivity);
            dbTypeActivity.buildCheckBoxes();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 24) {
            // ActivityDBType's "Download initial database" was confirmed.
            dbTypeActivity.prepareDatabase();
            return;
        }
        run();
    }

    private ActivityDBType dbTypeActivity;

    /**
     * Case 24: ActivityDBType's download of the initial database (confirming starts it, run() ends it).
     */
    public DelayedAction(ActivityDBType activity) {
        this.type = 24;
        this.dbTypeActivity = activity;
    }
}
