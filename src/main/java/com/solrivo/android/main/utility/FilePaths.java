package com.solrivo.android.main.utility;

import android.content.Context;

import com.solrivo.android.main.DictionaryApplication;

import java.io.File;

import dictionarydb.DictionaryDatabase;

/**
 * Where the app keeps its files: the database, the drawer texture and other app data.
 */
public class FilePaths {

    public static String getFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    /**
     * The drawer header texture made by DBhandlerActivity.setupBackgroundTextures.
     */
    public static File getBackgroundFile(Context context) {
        // The "images" folder lies inside the app's internal files directory. It is not created
        // here.
        return new File(getFilePath(context, "images"), "drawer_background.png");
    }

    public static String getDatabasePath(Context context) {
        return context.getDatabasePath(DictionaryDatabase.DB_NAME).getAbsolutePath();
    }

    public static String getDatabaseFilePath() {
        return getDatabasePath(DictionaryApplication.appTracker.getContext());
    }

    /**
     * Runs once, on the very first launch: the dictionary database is created then.
     */
    public static void onFirstLaunch(Context context) {
        // Only the call matters: getDatabase creates and opens the database here, so the first
        // screen does not have to.
        AppUtils.getDatabase(context);
    }
}
