/*
 * Takes the three pending lists of ActivityDBType, applies them to the database in order, and then
 * empties them. Only after that does it hand the dialog, checkbox and result updates to the UI
 * thread through runOnUiThread.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

import dictionarydb.DictionaryDatabase;

/**
 * Applies the choice submitted on ActivityDBType: runs the queued SQL statements, drops the queued
 * tables and words columns, creates or drops the search index, then closes the dialog, rebuilds
 * the screen and sets the result.
 */
public final class ApplyChangesTask implements Runnable {

    private final ActivityDBType activity;
    private final boolean createSearchIndex;
    private final AlertDialog dialog;

    public ApplyChangesTask(ActivityDBType activity, boolean createSearchIndex, AlertDialog dialog) {
        this.activity = activity;
        this.createSearchIndex = createSearchIndex;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DictionaryDatabase database = activity.database;
        // One try covers every step, so a failing statement skips all the steps after it,
        // including the index step, and the error is only printed.
        try {
            for (String sql : activity.sqlStatements) {
                database.execSQL(sql);
            }
            for (String table : activity.tablesToRemove) {
                database.execSQL("DROP TABLE IF EXISTS " + table);
            }
            // Column names are read once, after the tables are dropped; a queued column that words
            // does not have is skipped.
            ArrayList<String> columns = AppUtils.getColumnNames(database);
            for (String column : activity.columnsToRemove) {
                if (columns.contains(column)) {
                    database.execSQL("ALTER TABLE words DROP COLUMN " + column);
                }
            }
            // true creates the index on words.word if it is absent, and false drops it if it is
            // present, so either choice can be applied twice.
            database.execSQL(createSearchIndex ? "CREATE INDEX IF NOT EXISTS index_words_word ON words(word)"
                    : "DROP INDEX IF EXISTS index_words_word");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lists are emptied even after a failure, so the queued changes are not run again.
        activity.sqlStatements.clear();
        activity.tablesToRemove.clear();
        activity.columnsToRemove.clear();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                activity.buildCheckBoxes();
                activity.setResult(Activity.RESULT_OK);
            }
        });
    }
}
