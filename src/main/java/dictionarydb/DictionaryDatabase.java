package dictionarydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The dictionary database: one SQLite file, created on first start from the schema and the
 * sample data shipped in assets (schema.sql, data.sql).
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "dictionary.db";
    public static final int VERSION = 1;

    public final Context context;

    public DictionaryDatabase(Context context) {
        // Both the helper and the field hold the application context, so keeping this object does
        // not keep an activity alive.
        super(context.getApplicationContext(), DB_NAME, null, VERSION);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema runs first because the inserts in data.sql need its tables.
        runScript(db, "schema.sql");
        runScript(db, "data.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs a text-SQL asset; each statement ends with ";" at the end of a line, and lines that
     * start with "--" are comments.
     */
    public void runScript(SQLiteDatabase db, String asset) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // The check uses the trimmed line, so indented "--" lines are skipped too. A "--"
                // after SQL on the same line is passed on to SQLite.
                if (line.trim().startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                // A statement may span lines and runs only once a line ends with ";". Text after
                // the last ";" of the file is never run.
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // Thrown from onCreate, this aborts the creation transaction, so the next open runs
            // onCreate again.
            throw new IllegalStateException("Can not read " + asset, e);
        }
    }

    public Cursor query(String sql, String... args) {
        // The caller owns the cursor and must close it.
        return getWritableDatabase().rawQuery(sql, args);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    /**
     * Whether the table is there; a smaller database type drops some of them.
     */
    public boolean hasTable(String name) {
        // The cursor is closed here. A row exists only for a table of that exact name.
        try (Cursor cursor = query("select 1 from sqlite_master where type = 'table' and name = ?", name)) {
            return cursor.moveToFirst();
        }
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }
}
