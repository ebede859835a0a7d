package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;

import dictionarydb.DictionaryDatabase;

/**
 * App-wide helpers: the shared dictionary database, dialogs, links and ads state.
 */
public class AppUtils {

    public static byte[] sharedBytes;

    private static DictionaryDatabase database;

    /**
     * The one open dictionary database, created from the shipped schema and data on first use.
     */
    public static synchronized DictionaryDatabase getDatabase(Context context) {
        if (database == null) {
            database = new DictionaryDatabase(context);
            database.getWritableDatabase();
        }
        return database;
    }

    /**
     * Opens the database file again, for after it was changed or replaced.
     */
    public static synchronized DictionaryDatabase loadDatabase(Context context) {
        if (database != null) {
            database.close();
            database = null;
        }
        return getDatabase(context);
    }

    /**
     * Replaces the database file at path with the initial database.
     */
    public static synchronized void resetDatabase(DictionaryDatabase db, Context context, String path) {
        db.close();
        if (database != null) {
            database.close();
            database = null;
        }
        new File(path).delete();
        new File(path + "-journal").delete();
        getDatabase(context);
    }

    /**
     * The columns of the words table, or null when they can not be read.
     */
    public static ArrayList<String> getColumnNames(DictionaryDatabase db) {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = db.query("PRAGMA table_info(words)")) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return names;
    }
}
