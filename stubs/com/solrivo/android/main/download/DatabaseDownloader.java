package com.solrivo.android.main.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import dictionarydb.DictionaryDatabase;

/**
 * Stand-in for the server the initial dictionary database is downloaded from, which is not
 * available here: it hands over the initial database the app ships (the schema.sql and data.sql
 * assets), written as a database file to target.
 */
public class DatabaseDownloader {

    public static File download(Context context, File target) {
        target.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(target, null);
        new DictionaryDatabase(context).onCreate(db);
        db.setVersion(DictionaryDatabase.VERSION);
        db.close();
        return target;
    }
}
