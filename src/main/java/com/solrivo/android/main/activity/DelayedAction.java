package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import com.solrivo.android.main.utility.Util;

import dictionarydb.DictionaryDatabase;

/**
 * Work done a moment later, or when the user confirms a dialog. Case 23: after the database was
 * reset, it is opened again and the screen reloads its data. Case 24: ActivityDBType's download
 * of the initial database (confirming starts it, run() ends it).
 */
public class DelayedAction implements Runnable, DialogInterface.OnClickListener {

    private final int type;
    private DBhandlerActivity activity;
    private ActivityDBType dbTypeActivity;

    /**
     * The database argument is not kept; case 23 opens the database again through loadData.
     */
    public DelayedAction(int type, DictionaryDatabase database, DBhandlerActivity activity, boolean unused) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * For case 24 only. Each constructor sets just one of the two activity fields, and each case
     * uses only its own.
     */
    public DelayedAction(ActivityDBType activity) {
        this.type = 24;
        this.dbTypeActivity = activity;
    }

    @Override
    public void run() {
        if (type == 23) {
            // loadData comes first, so reloadData reads the database opened again.
            activity.loadData();
            activity.reloadData();
        } else if (type == 24) {
            // The initial database is in place; the parts are shown again.
            dbTypeActivity.progressDialog.dismiss();
            Util.applyScreenOrientation(dbTypeActivity);
            dbTypeActivity.buildCheckBoxes();
        }
    }

    /**
     * ActivityDBType's "Download initial database" was confirmed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dbTypeActivity.prepareDatabase();
    }
}
