/*
 * Saves the user's preferences, own words and, where the table exists, search history to a
 * timestamped JSON file, and restores such a file. Two pager tabs hold the controls, and their
 * layout clicks land on the public on...Click handlers here. Those handlers read and write
 * settings through PreferenceStore and then refresh the tabs. backupFragment and restoreFragment
 * are not assigned in this class, so they must be set before any handler that updates them runs. A
 * restore writes the preferences first, then replaces the history, then resets shipped words
 * marked as own words before it replaces the own-word rows.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobtop.android.german.R;
import com.solrivo.android.main.cloud.CloudAccount;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.dictionary.fragments.BackupFragment;
import app.dictionary.fragments.RestoreFragment;

import dictionarydb.DictionaryDatabase;

/**
 * Backup and restore of the user's own data: history, user words and preferences. The backup tab
 * (BackupFragment) writes a backup file into the folder stored under "k61"; the restore tab
 * (RestoreFragment) counts the backups found there and restores a chosen one.
 */
public class ActivityBackupRestore extends AppCompatActivity {

    /**
     * Backup files end with this; the JSON file holds "preferences" (key -> [type, value]),
     * "history" and "user_words" (rows as column -> text).
     */
    public static final String BACKUP_EXTENSION = ".backup";
    /**
     * The user's own words: the words added or edited with "Add Own Word".
     */
    static final String USER_WORDS = " WHERE speciality='1'";
    /**
     * The ads-free purchase and the launch count that the trial reads stay out of backups.
     */
    static final Set<String> KEPT_OUT = new HashSet<>(Arrays.asList("a40", "k106"));

    /**
     * Read by refreshDropboxState, onScheduleClick, onBackupFolderClick and restoreBackup with no
     * null check.
     */
    public BackupFragment backupFragment;
    /**
     * Read by loadRestoreList, which onBackupClick and onBackupFolderClick call after they change
     * the backup files or the path.
     */
    public RestoreFragment restoreFragment;
    /**
     * Each account's name appears in the toast that signIn shows when signing in fails.
     */
    public final CloudAccount dropbox = new CloudAccount("Dropbox");
    public final CloudAccount googleDrive = new CloudAccount("Google Drive");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setupWindow(this);
        Util.setupContent(this);

        ViewPager pager = findViewById(R.id.pager);
        // getItem builds a new fragment whenever the adapter asks for one: position 0 is the
        // backup tab and any other position is the restore tab.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new BackupFragment() : new RestoreFragment();
            }

            @Override
            public int getCount() {
                // Two pages, which match the two branches of getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Backup" : "Restore";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen rather than opening a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getBackupPath() {
        // Falls back to the app's default folder as long as "k61" has never been stored.
        return PreferenceStore.getString(this, "k61", AppConstants.getDefaultPath(this));
    }

    /**
     * The backup files in folder, newest first.
     */
    public File[] listBackups(String folder) {
        // The filter keeps only names that end in .backup; listFiles gives null when the folder is
        // missing or can't be read.
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(BACKUP_EXTENSION));
        if (files == null) {
            return new File[0];
        }
        // Names are compared in reverse order. onBackupClick names files with a fixed-width
        // yyyyMMdd_HHmmss stamp, so a later stamp compares greater and comes first.
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    /**
     * Counts the backups in the backup path for the restore tab; may run on any thread.
     */
    public void loadRestoreList() {
        // Only the number of backups found is passed to the tab.
        restoreFragment.showFoundCount(listBackups(getBackupPath()).length);
    }

    /**
     * The cloud auto-backup boxes are checked only while the account is signed in.
     */
    public void refreshDropboxState() {
        // Both parts must hold, so a stored true under "b46" still shows unchecked once Dropbox is
        // signed out.
        backupFragment.setDropboxChecked(dropbox.isSignedIn() && PreferenceStore.getBoolean(this, "b46", false));
        backupFragment.setGoogleDriveChecked(googleDrive.isSignedIn() && PreferenceStore.getBoolean(this, "b48", false));
    }

    public boolean signIn(CloudAccount account) {
        // An account that is already signed in skips account.signIn; otherwise the result of that
        // call decides.
        if (account.isSignedIn() || account.signIn(this)) {
            return true;
        }
        Util.showToast(this, "Not signed in to " + account.name, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * The auto-backup boxes: "b5" (phone or SD card), "b46" (Dropbox), "b48" (Google Drive).
     */
    public void onAutoBackupClick(View view) {
        // The box has already flipped when the click arrives, so isChecked gives the newly wanted
        // state.
        boolean checked = ((CompoundButton) view).isChecked();
        if (view.getId() == R.id.cb_auto_backup_sdcard) {
            PreferenceStore.putBoolean(this, "b5", checked);
        } else if (view.getId() == R.id.cb_auto_backup_dropbox) {
            // && calls signIn only when the box is checked, so unchecking never starts a sign-in,
            // and a failed sign-in stores false.
            PreferenceStore.putBoolean(this, "b46", checked && signIn(dropbox));
        } else {
            PreferenceStore.putBoolean(this, "b48", checked && signIn(googleDrive));
        }
        // Reads the stored flags again, so a box whose sign-in failed goes back to unchecked.
        refreshDropboxState();
    }

    /**
     * The Dropbox and Google Drive rows of both tabs.
     */
    public void onCloudClick(View view) {
        int id = view.getId();
        // Both Dropbox ids, from the backup tab and from the restore tab, choose dropbox; every
        // other id chooses Google Drive.
        signIn(id == R.id.btn_DropBox || id == R.id.restore_from_google_dropbox ? dropbox : googleDrive);
    }

    /**
     * The auto-backup schedule "b49" goes daily, weekly, monthly and round again.
     */
    public void onScheduleClick(View view) {
        // Cycles 0, 1, 2, 0: from 2, (2 + 1) % 3 gives 0.
        int schedule = (PreferenceStore.getInt(this, "b49", 0) + 1) % 3;
        PreferenceStore.putInt(this, "b49", schedule);
        backupFragment.setScheduleText(schedule);
    }

    /**
     * The phone and SD card rows of the backup tab choose the backup path "k61".
     */
    public void onBackupFolderClick(View view) {
        // Any view other than the SD card row chooses the default folder.
        PreferenceStore.putString(this, "k61", getFolder(view.getId() == R.id.sdcard_backup));
        backupFragment.updatePathText();
        // The restore count follows the new path.
        loadRestoreList();
    }

    public String getFolder(boolean sdCard) {
        // The SD card choice is a "backup" subfolder of the app's external files folder.
        return sdCard ? new File(getExternalFilesDir(null), "backup").getAbsolutePath() : AppConstants.getDefaultPath(this);
    }

    public void onBackupClick(View view) {
        File folder = new File(getBackupPath());
        // Locale.US keeps the stamp's digits the same whatever the device language. The fixed
        // width makes listBackups' name order match time order.
        String name = "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + BACKUP_EXTENSION;
        try {
            writeBackup(new File(folder, name));
            Util.showToast(this, "Backup saved: " + name, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(this, "Backup failed", Toast.LENGTH_SHORT);
        }
        loadRestoreList();
    }

    /**
     * The restore rows (phone, SD card) list the backups of that folder; the chosen one is restored.
     */
    public void onRestoreClick(View view) {
        // The folder comes from the tapped row, not from the stored backup path, so a restore can
        // read either folder.
        final File[] files = listBackups(getFolder(view.getId() == R.id.restore_from_sdcard));
        if (files.length == 0) {
            Util.showToast(this, "No backup found", Toast.LENGTH_SHORT);
            return;
        }
        // The names keep the newest-first order of files, so the dialog's which indexes files
        // directly.
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        new AlertDialog.Builder(this).setTitle("Restore backup").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    restoreBackup(files[which]);
                    Util.showToast(ActivityBackupRestore.this, "Backup restored", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showToast(ActivityBackupRestore.this, "Restore failed", Toast.LENGTH_SHORT);
                }
            }
        }).setNegativeButton("Cancel", null).show();
    }

    public void writeBackup(File file) throws Exception {
        JSONObject preferences = new JSONObject();
        // Each stored preference is written with a type name, so restoreBackup can call the
        // matching put method.
        for (Map.Entry<String, ?> entry : PreferenceStore.prefs(this).getAll().entrySet()) {
            if (KEPT_OUT.contains(entry.getKey())) {
                continue;
            }
            Object value = entry.getValue();
            // Any Set is tagged "Set" whatever its class, and its items go into a JSON array.
            // Other values use their boxed class name, so an int 3 under key x becomes "x":
            // ["Integer", 3].
            String type = value instanceof Set ? "Set" : value.getClass().getSimpleName();
            preferences.put(entry.getKey(), new JSONArray().put(type).put(value instanceof Set ? new JSONArray((Set<?>) value) : value));
        }
        DictionaryDatabase database = AppUtils.getDatabase(this);
        JSONObject backup = new JSONObject()
                .put("preferences", preferences)
                .put("user_words", readRows(database, "SELECT * FROM words" + USER_WORDS));
        // a smaller database type has no search history
        if (database.hasTable("event_history")) {
            backup.put("history", readRows(database, "SELECT * FROM event_history"));
        }
        // Creates the backup folder when it is missing; a folder that can't be made shows up as
        // the exception from FileOutputStream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 matches the decoding in restoreBackup.
            out.write(backup.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static JSONArray readRows(DictionaryDatabase database, String sql) throws Exception {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = database.query(sql)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as text, and SQL NULL is kept as JSON null so writeRows
                    // can tell the two apart; numbers come back as strings.
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
                }
                rows.put(row);
            }
        }
        return rows;
    }

    /**
     * Puts back the backed-up preferences and replaces the history and the user words with the
     * backed-up rows; the dictionary's own words stay.
     */
    public void restoreBackup(File file) throws Exception {
        // The whole file is read into one array sized by its length; readFully throws if fewer
        // bytes arrive.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        JSONObject backup = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        JSONObject preferences = backup.getJSONObject("preferences");
        // All preference writes go into one editor and are stored together at commit.
        SharedPreferences.Editor editor = PreferenceStore.prefs(this).edit();
        for (Iterator<String> keys = preferences.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Checked again here, so keys inside the file can't override these two.
            if (KEPT_OUT.contains(key)) {
                continue;
            }
            JSONArray pair = preferences.getJSONArray(key);
            // The tag chooses the put method. Any tag other than the five scalar names, "Set"
            // included, is read as a string set.
            switch (pair.getString(0)) {
                case "Integer": editor.putInt(key, pair.getInt(1)); break;
                case "Long": editor.putLong(key, pair.getLong(1)); break;
                // JSON gives the number back as a double, so it is narrowed to float.
                case "Float": editor.putFloat(key, (float) pair.getDouble(1)); break;
                case "Boolean": editor.putBoolean(key, pair.getBoolean(1)); break;
                case "String": editor.putString(key, pair.getString(1)); break;
                default:
                    Set<String> set = new HashSet<>();
                    JSONArray items = pair.getJSONArray(1);
                    for (int i = 0; i < items.length(); i++) {
                        set.add(items.getString(i));
                    }
                    editor.putStringSet(key, set);
            }
        }
        // commit writes synchronously, so the preferences are stored before the database work and
        // before the controls below read them back.
        editor.commit();
        DictionaryDatabase database = AppUtils.getDatabase(this);
        JSONArray history = backup.optJSONArray("history");
        // A backup made where the history table was missing has no "history"; a database without
        // the table skips it as well.
        if (history != null && database.hasTable("event_history")) {
            // The empty where clause replaces the whole history table.
            writeRows(database, "event_history", "", history);
        }
        // Must run before writeRows deletes the own words. Otherwise a shipped word marked as own
        // would be deleted with them, and would stay missing if the backup lacks it.
        unmarkShippedWords(database);
        // Own-word rows are deleted, then inserted again from the backup with every column SELECT
        // * saved, _id included.
        writeRows(database, "words", USER_WORDS, backup.getJSONArray("user_words"));
        // The backup tab's controls are refreshed from the restored values.
        backupFragment.setSdCardChecked(PreferenceStore.getBoolean(this, "b5", false));
        backupFragment.setScheduleText(PreferenceStore.getInt(this, "b49", 0));
        backupFragment.updatePathText();
        refreshDropboxState();
    }

    /**
     * Own words that the dictionary ships get the shipped meaning back and lose the own-word
     * mark, so replacing the own words removes none of the dictionary's words.
     */
    static void unmarkShippedWords(DictionaryDatabase database) {
        // SQLiteDatabase.create(null) opens an in-memory database; the shipped schema and data are
        // loaded into it so the shipped meanings can be looked up.
        SQLiteDatabase shipped = SQLiteDatabase.create(null);
        database.runScript(shipped, "schema.sql");
        database.runScript(shipped, "data.sql");
        try (Cursor own = database.query("SELECT _id, word FROM words" + USER_WORDS)) {
            while (own.moveToNext()) {
                // Looked up by word text; only the first match is used.
                try (Cursor row = shipped.rawQuery("SELECT meaning FROM words WHERE word = ?", new String[]{own.getString(1)})) {
                    if (row.moveToFirst()) {
                        ContentValues values = new ContentValues();
                        values.put("meaning", row.getString(0));
                        // Speciality '0' takes the row out of the USER_WORDS filter, so the delete
                        // in writeRows leaves it.
                        values.put("speciality", "0");
                        database.update("words", values, "_id = ?", new String[]{own.getString(0)});
                    }
                }
            }
        } finally {
            // Closes the in-memory database even when a query throws.
            shipped.close();
        }
    }

    public static void writeRows(DictionaryDatabase database, String table, String where, JSONArray rows) throws Exception {
        // where is either empty or starts with a space, as USER_WORDS does, so it is appended
        // straight onto the table name.
        database.execSQL("DELETE FROM " + table + where);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                String column = columns.next();
                // JSON null becomes SQL NULL; every other value is stored as text.
                if (row.isNull(column)) {
                    values.putNull(column);
                } else {
                    values.put(column, row.getString(column));
                }
            }
            // CONFLICT_REPLACE: a backed-up row whose key matches a remaining row, such as a
            // shipped word reset above with the same _id, overwrites it with the backed-up meaning
            // and mark.
            database.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
