/*
 * Screen for choosing which parts of the dictionary database to keep, one checkbox per entry of
 * columnNames plus a separate search-index box. On a first run, onCreate shows a progress dialog
 * and starts a background preparation task; otherwise it builds the checkboxes. buildCheckBoxes
 * disables boxes whose table or column is missing, then records the checked state as a baseline,
 * and updateAddButton enables the add button only while the boxes differ from it. Preset handlers
 * recheck fixed subsets and refresh. onSubmitClick turns unchecked boxes into table and column
 * removal lists and hands them to a worker thread.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mobtop.android.german.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.FilePaths;
import com.solrivo.android.main.utility.Util;

import dictionarydb.DictionaryDatabase;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class ActivityDBType extends BannerAppCompatActivity {
    public AlertDialog progressDialog;
    /**
     * Read from the "first_time" extra in onCreate; it chooses between preparing the database and
     * building the checkboxes, and selects the progress dialog text.
     */
    public boolean firstTime;
    /**
     * Indexed like columnNames, and null until buildCheckBoxes runs, which is why each preset
     * handler returns early on null.
     */
    public CheckBox[] views;
    public DictionaryDatabase database;
    /**
     * The order fixes every index used by the presets, onSubmitClick and refreshDatabaseState, so
     * inserting or reordering entries shifts all of those mappings.
     */
    public final String[] columnNames = new String[]{"meaning",
            "meaning group",
            "pronunciation",
            "english meaning",
            "english example",
            "synonyms",
            "antonyms",
            "derived",
            "word forms",
            "idioms",
            "preposition",
            "categorized words",
            "history",
            "quotes"};
    /**
     * Compared against the index count in refreshDatabaseState: more than zero indexes checks the
     * search-index box.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled by onSubmitClick; entries accumulate across submits until onDestroy clears this list
     * and columnsToRemove.
     */
    public final ArrayList<String> tablesToRemove = new ArrayList<>();
    public final ArrayList<String> columnsToRemove = new ArrayList<>();
    /**
     * Filled only by onWordBookClick and emptied by every refreshDatabaseState call.
     */
    public final ArrayList<String> sqlStatements = new ArrayList<>();
    /**
     * Baseline of views.length + 1 flags, with the search-index box in the last slot, taken in
     * buildCheckBoxes after unavailable boxes were unchecked.
     */
    public boolean[] state;

    /**
     * Unchecks the box, paints it red and blocks clicks; with data present it changes nothing, so
     * a box once disabled is never re-enabled here.
     */
    public static void disableIfUnavailable(CheckBox checkBox, boolean isAvailable) {
        if (!isAvailable) {
            checkBox.setChecked(false);
            checkBox.setBackgroundColor(Color.RED);
            checkBox.setClickable(false);
        }
    }

    /**
     * Example: with a baseline of all true, unchecking "quotes" makes slot 13 differ and enables
     * the button; checking it again restores equality and disables it. If state is still null,
     * Arrays.equals returns false and the button is enabled.
     */
    public final void updateAddButton() {
        boolean[] tempState = new boolean[views.length + 1];
        collectCheckedState(tempState);

        boolean changed = !Arrays.equals(state, tempState);
        try {
            // A missing tv_add view raises a NullPointerException, which is printed rather than
            // thrown.
            findViewById(R.id.tv_add).setEnabled(changed);
            setButtonEnabled(R.id.tv_add, changed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single listener shared by all checkboxes and the search-index box.
     */
    public final ActivityClickListener clickListener =
            new ActivityClickListener(2, ActivityDBType.this);

    /**
     * Prepare data
     */

    public final void prepareDatabase() {

        // Request the orientation matching the current configuration
        try {
            // Requests the orientation the configuration currently reports; when no branch
            // matches, the requested orientation is left unchanged, and failures are only printed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == 9) {
                setRequestedOrientation(9);
            } else if (getResources().getConfiguration().orientation == 8) {
                setRequestedOrientation(8);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isUpdated = getIntent().getBooleanExtra("updated", false);
        if (firstTime) {
            progressDialog = Util.showProgressDialog(this, "Preparing Data...", isUpdated ? "Loading updated data for app update" : "Preparing of word database is ongoing", false);
        } else {
            progressDialog = Util.showProgressDialog(this, "Downloading....", "Please wait", false);
        }

        DelayedAction delayedAction = new DelayedAction(ActivityDBType.this);
        // The preparation runs on a new thread and receives the DelayedAction built above; the
        // dialog stored in progressDialog stays open while it runs.
        Thread thread = new Thread(new BackgroundTask(24, ActivityDBType.this, delayedAction, false));
        thread.start();

    }

    public void onCompactClick(View view) {
        // The dialog is shown before the database is fetched; it is dismissed on a null database,
        // otherwise it is passed to CompactDatabaseTask on a worker thread.
        AlertDialog dialog = Util.showProgressDialog(ActivityDBType.this, "Compacting..", "Please wait", false);
        database = AppUtils.getDatabase(getApplicationContext());
        // When the database is unavailable, the compacting dialog is closed and nothing runs.
        if (database == null ) {
            dialog.dismiss();
            return;
        }

        new Thread(new CompactDatabaseTask(27, ActivityDBType.this, dialog, false)).start();
    }

    public void onContinueDictionary(View view) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place when the activity and its
        // views are created.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        firstTime = getIntent().getBooleanExtra("first_time", false);
        setContentView(R.layout.db_type);
        try {
            // The skip icon replaces the up arrow only on a first run; a null action bar throws,
            // and the exception is printed.
            if (firstTime)
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.skip);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Util.setupWindow(this);
        Util.setupContent(this);

        // On a first run the checkboxes are not built here, so views stays null and the preset
        // handlers do nothing.
        if (firstTime)
            prepareDatabase();
        else {
            database = AppUtils.getDatabase(getApplicationContext());
            buildCheckBoxes();
        }
        if (!firstTime) {
            // The banner loads only on the non-first-run path.
            loadBannerAd("ca-app-pub-0000000000000000/0000000000");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.db_download, menu);
        Drawable dv;
        dv = menu.findItem(R.id.action_download).getIcon();
        // Tints the download icon white before putting it back on the menu item.
        DrawableCompat.setTint(dv, ContextCompat.getColor(this, R.color.white));
        menu.findItem(R.id.action_download).setIcon(dv);
        return true;
    }

    @Override
    public final void onDestroy() {
        // sqlStatements is not cleared here.
        tablesToRemove.clear();
        columnsToRemove.clear();
        super.onDestroy();
    }

    public void onKeepAllCick(View view) {
        if (views == null)
            return;

        // setChecked works on disabled boxes too; the refresh that follows unchecks again any box
        // whose data is missing.
        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(true);
        }

        refreshDatabaseState();
    }

    public void onKeepClassicCick(View view) {
        if (views == null)
            return;

        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(false);
        }
        // Keeps meaning, english meaning, english example, synonyms, antonyms, derived and word
        // forms.
        views[0].setChecked(true);
        views[3].setChecked(true);
        views[4].setChecked(true);
        views[5].setChecked(true);
        views[6].setChecked(true);
        views[8].setChecked(true);
        views[7].setChecked(true);

        refreshDatabaseState();
    }

    public void onMeaningDetails(View view) {
        if (views == null)
            return;

        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(false);
        }
        // Keeps meaning, meaning group, english meaning and english example.
        views[0].setChecked(true);
        views[1].setChecked(true);
        views[3].setChecked(true);
        views[4].setChecked(true);
        refreshDatabaseState();
    }

    public void onMeaningGroup(View view) {
        if (views == null)
            return;

        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(false);
        }
        // Keeps meaning and meaning group.
        views[0].setChecked(true);
        views[1].setChecked(true);
        refreshDatabaseState();
    }

    public void onOnlyMeaning(View view) {
        if (views == null)
            return;

        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(false);
        }
        // Keeps only meaning.
        views[0].setChecked(true);
        refreshDatabaseState();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The download item asks for confirmation with a DelayedAction as the dialog's action and
        // then falls through to super; every other item, such as home, finishes the activity.
        if (item.getItemId() == R.id.action_download) {
            DelayedAction action = new DelayedAction(this);
            AppUtils.showConfirmDialog(this, "Download initial database", "Do you want to download and reset to initial database?", "Continue", "Cancel", action);
        } else {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onSubmitClick(View view) {
        // This local array shadows the field and has no search-index slot; that box is read
        // separately below.
        boolean[] state = new boolean[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            state[i] = views[i].isChecked();
        }
        if (!state[0])
            columnsToRemove.add("meaning");
        // Removing the meaning group drops the "second" table together with the mping column.
        if (!state[1]) {
            tablesToRemove.add("second");
            columnsToRemove.add("mping");
        }
        if (!state[2]) {
            columnsToRemove.add("ucharon");
        }
        if (!state[3])
            tablesToRemove.add("synsets");
        if (!state[4])
            tablesToRemove.add("samples");
        // senses is dropped only when synonyms, antonyms, english meaning and english example are
        // all unchecked.
        if (!state[5] && !state[6] && !state[3] && !state[4])
            tablesToRemove.add("senses");
        // wrd_serial is dropped only when english meaning, english example and meaning group are
        // all unchecked.
        if (!state[3] && !state[4] && !state[1])
            tablesToRemove.add("wrd_serial");
        if (!state[6]) {
            tablesToRemove.add("lexlinks");
            columnsToRemove.add("antonym");
        }
        if (!state[7])
            tablesToRemove.add("morgan_verb_form");
        if (!state[8])
            tablesToRemove.add("morgan_derived");
        if (!state[9])
            columnsToRemove.add("idioms");
        if (!state[10])
            columnsToRemove.add("preps");
        if (!state[11]) {
            columnsToRemove.add("catgry");
            tablesToRemove.add("Category");
        }
        if (!state[13])
            tablesToRemove.add("quotes");
        if (!state[12]) {
            tablesToRemove.add("event_history");
        }

        // equi is removed on every submit, whatever is checked.
        columnsToRemove.add("equi");

        // Example: with only meaning checked, senses, wrd_serial, morgan_derived and
        // morgan_verb_form are all queued, so wordid is removed as well; keeping word forms leaves
        // morgan_derived and wordid in place.
        if (tablesToRemove.contains("senses") && tablesToRemove.contains("wrd_serial") && tablesToRemove.contains("morgan_derived") && tablesToRemove.contains("morgan_verb_form"))
            columnsToRemove.add("wordid");

        AlertDialog dialog = Util.showProgressDialog(ActivityDBType.this, "Preparing Data...", "Preparing of word database is ongoing", false);

        boolean createSearchIndex = ((CheckBox) findViewById(R.id.search_index)).isChecked();

        // A null database finishes the activity without dismissing the dialog shown above.
        database = AppUtils.getDatabase(getApplicationContext());
        if (database == null) {
            Util.showToast(this, "Can not instantiate database, please close the app and try again", Toast.LENGTH_LONG);
            finish();
            return;
        }

        // The task runs on a worker thread and receives this activity, whose public lists were
        // filled above, along with the index flag and the dialog.
        new Thread(new ApplyChangesTask(this, createSearchIndex, dialog)).start();
    }

    public void onWordBookClick(View view) {
        if (views == null)
            return;

        for (int i = 0; i < columnNames.length; i++) {
            views[i].setChecked(false);
        }
        // Keeps meaning, word forms, idioms, preposition and categorized words.
        views[0].setChecked(true);
        views[11].setChecked(true);
        views[8].setChecked(true);
        views[9].setChecked(true);
        views[10].setChecked(true);

        // The state is refreshed before the SQL statements are queued, so the added statements do
        // not affect which checkboxes are enabled, and the refresh's emptied queue holds only them.
        refreshDatabaseState();
        // The three indexes are created before the two deletes and dropped after them; the drop
        // statements depend on the creates earlier in the list.
        sqlStatements.add("CREATE INDEX indexmorgan_derivedid on morgan_derived(id1)");
        sqlStatements.add("CREATE INDEX indexmorgan_derivedid2 on morgan_derived(id2)");
        sqlStatements.add("CREATE INDEX indexwordid on words(wordid)");
        sqlStatements.add("delete from morgan_derived where id2<2 or id2>5");
        sqlStatements.add("delete from words where catgry IS Null AND idioms IS NULL AND PREPS IS NULL and wordid not in (select morgan_derived.id1+333 from morgan_derived where id2=2)") ;
        sqlStatements.add("drop index indexmorgan_derivedid");
        sqlStatements.add("drop index indexmorgan_derivedid2");
        sqlStatements.add("drop index indexwordid");
    }

    /**
     * Build checkBox views
     */
    public final void buildCheckBoxes() {
        // Every box starts checked, with text color following the light or dark theme.
        views = new CheckBox[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(columnNames[i]);
            views[i] = checkBox;

            checkBox.setChecked(true);
            checkBox.setTextColor(Util.isLightTheme(this) ? getResources().getColor(R.color.black5PercentColor) : getResources().getColor(R.color.white5PercentColor));
            checkBox.setOnClickListener(clickListener);
        }

        // The extra slot holds the search-index box; the array is filled later, after the refresh
        // has unchecked unavailable boxes.
        state = new boolean[views.length + 1];
        refreshDatabaseState();

        ArrayList<View> visibleViews = new ArrayList<>();
        for (CheckBox checkBox : views) {
            if (checkBox.getVisibility() == View.VISIBLE) {
                visibleViews.add(checkBox);
            }
        }

        ViewGroup ll1, ll2;
        ll1 = findViewById(R.id.left);
        // Without a left container no box is placed; when it exists, a right container is assumed
        // too.
        if (ll1 != null) {
            ll2 = findViewById(R.id.right);
            ll1.removeAllViews();
            ll2.removeAllViews();
            // Even positions go left, odd go right: 14 visible boxes give 7 per column, and the
            // size check ends the loop well before the 50 bound.
            for (int i = 0; i < 50; i++) {
                if (i == visibleViews.size())
                    break;
                if (i % 2 == 0)
                    ll1.addView(visibleViews.get(i));
                else
                    ll2.addView(visibleViews.get(i));
            }
        }
        // Taking the baseline here makes the following updateAddButton find no change, so the add
        // button starts disabled.
        collectCheckedState(state);
        updateAddButton();
        setButtonEnabled(R.id.tv_skip, true);


    }

    /**
     * The enabled style uses the bordered enable background with white text; if setting that
     * background throws, the method returns before the text color is changed. The disabled branch
     * has no such guard.
     */
    public final void setButtonEnabled(int id, boolean isEnable) {
        if (isEnable) {
            try {
                findViewById(id).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
            } catch (Exception e) {
                return;
            }
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(R.color.white));
        } else {
            findViewById(id).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(AppUtils.getThemeColorRes(this, 1)));
        }
    }


    public final void refreshDatabaseState() {
        // A preset replaces the earlier choice, so statements an earlier preset queued are dropped.
        sqlStatements.clear();
        // A null database shows a toast, finishes the activity and skips the remaining checks.
        database = AppUtils.getDatabase(getApplicationContext());
        if (database == null) {
            Util.showToast(this, "Can not instantiate database, please close the app and try again", Toast.LENGTH_LONG);
            finish();
            return;
        }

        ArrayList<String> presentColumns = AppUtils.getColumnNames(database);
        if (presentColumns == null) {
            Util.showToast(this, "Can not instantiate database, please close the app and try again", Toast.LENGTH_LONG);
            finish();
            return;
        }

        database = AppUtils.getDatabase(getApplicationContext());
        // Lists every table in sqlite_master; table-backed boxes are checked against these names,
        // column-backed boxes against presentColumns.
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type='table'");
        ArrayList<String> tableNames = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
            cursor.close();
        }

        // Each index here must match the label at the same index in columnNames.
        disableIfUnavailable(views[0], presentColumns.contains("meaning"));
        disableIfUnavailable(views[1], tableNames.contains("second"));
        disableIfUnavailable(views[2], presentColumns.contains("ucharon"));
        disableIfUnavailable(views[3], tableNames.contains("synsets"));
        disableIfUnavailable(views[4], tableNames.contains("samples"));
        disableIfUnavailable(views[5], tableNames.contains("senses"));
        disableIfUnavailable(views[6], presentColumns.contains("antonym"));
        disableIfUnavailable(views[7], tableNames.contains("morgan_verb_form"));
        disableIfUnavailable(views[8], tableNames.contains("morgan_derived"));
        disableIfUnavailable(views[9], presentColumns.contains("idioms"));
        disableIfUnavailable(views[10], presentColumns.contains("preps"));
        disableIfUnavailable(views[11], tableNames.contains("Category"));
        disableIfUnavailable(views[12], tableNames.contains("event_history"));
        disableIfUnavailable(views[13], tableNames.contains("quotes"));
        presentColumns.clear();
        tableNames.clear();

        // Thresholds choose the unit: for example, 5,242,880 bytes is not below 1,048,576 but is
        // below 1,073,741,824, so it shows as 5.00 Mb. A file of one tebibyte or more leaves the
        // text empty.
        TextView size = (TextView) findViewById(R.id.size);
        if (size != null) {

            String dbPath = FilePaths.getDatabaseFilePath();
            File file = new File(dbPath);
            long fileSize = file.length();

            String fileSizeString = "";
            float sized;
            DecimalFormat f = new DecimalFormat("0.00");

            sized = fileSize;
            if (sized < 1024f * 1024f) {
                sized = sized / 1024f;
                fileSizeString += f.format(sized) + " Kb";
            } else if (sized < 1024f * 1024f * 1024f) {
                sized = sized / (1024f * 1024f);
                fileSizeString += f.format(sized) + " Mb";
            } else if (sized < 1024f * 1024f * 1024f * 1024f) {
                sized = sized / (1024f * 1024f * 1024f);
                fileSizeString += f.format(sized) + " Gb";
            }

            size.setText(fileSizeString);
        }
        try {
            CheckBox checkBox = (CheckBox) findViewById(R.id.search_index);
            int indexCount = 0;
            // Counts every row of type index in sqlite_master, including indexes SQLite creates
            // automatically; if moveToFirst fails, the count stays zero.
            Cursor cursor1 = database.query("SELECT * FROM 'sqlite_master' where type='index'");
            if (cursor1 != null) {
                try {
                    if (cursor1.moveToFirst()) {
                        indexCount = cursor1.getCount();
                    }
                } catch (Exception ignored) {
                } finally {
                    cursor1.close();
                }
            }
            checkBox.setChecked(indexCount > DEFAULT_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((CheckBox) findViewById(R.id.search_index)).setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            updateAddButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The caller's array must hold at least views.length + 1 flags. With null views it is left
     * untouched, and if the search-index box is missing, the last slot keeps its old value.
     */
    public final void collectCheckedState(boolean[] tempState) {
        if (views == null)
            return;

        for (int i = 0; i < views.length; i++) {
            tempState[i] = views[i].isChecked();
        }

        try {
            CheckBox checkBox = (CheckBox) findViewById(R.id.search_index);
            tempState[views.length] = checkBox.isChecked();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
