/*
 * Exercises the database-parts screen in landscape. It checks which of the 14 parts can be chosen
 * with the sample database, applies a preset that drops tables and a column, compacts, and
 * downloads the dropped parts again. The screen runs each job on a worker thread behind a progress
 * dialog. waitFor therefore polls until the dialog closes while draining the main looper, and
 * tables and count read the results straight from the database.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrivo.android.main.activity.ActivityDBType;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTypeTest {

    /** Lets the screen's worker thread finish and its posts to the UI thread run. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s in all; each round idles the main looper so the
        // worker's posts to the UI run, and the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ArrayList<String> tables(ActivityDBType activity) {
        ArrayList<String> names = new ArrayList<>();
        // sqlite_master lists every table, so presence or absence can be checked by name.
        try (Cursor cursor = AppUtils.getDatabase(activity).query("SELECT name FROM sqlite_master WHERE type='table'")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    static int count(ActivityDBType activity, String table) {
        // The table name is concatenated because query arguments can only bind values, not table
        // names; only fixed names from this class are passed in.
        try (Cursor cursor = AppUtils.getDatabase(activity).query("SELECT count(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Runs in landscape, the orientation that is checked to stay unchanged during the download.
     */
    @Test
    @Config(qualifiers = "land")
    public void partsAreDroppedCompactedAndDownloadedAgain() throws Exception {
        ActivityDBType activity = Robolectric.buildActivity(ActivityDBType.class).setup().get();

        // The 14 parts are split across two columns, one view for each entry of columnNames and
        // views.
        assertEquals(14, activity.<android.view.ViewGroup>findViewById(R.id.left).getChildCount()
                + activity.<android.view.ViewGroup>findViewById(R.id.right).getChildCount());
        // The sample database lacks "second" (meaning group) and "morgan_verb_form" (word forms).
        for (int i = 0; i < 14; i++) {
            // Indices 1 and 7 are the two parts missing from the sample database; the column name
            // is the assertion message, so a failure names the part.
            assertEquals(activity.columnNames[i], i != 1 && i != 7, activity.views[i].isClickable());
        }
        // The size label has exactly two decimal places followed by " Kb".
        assertTrue(((TextView) activity.findViewById(R.id.size)).getText().toString().matches("\\d+\\.\\d\\d Kb"));
        // Add stays disabled until a preset changes the selection.
        assertFalse(activity.findViewById(R.id.tv_add).isEnabled());

        // The word book preset's deletes are dropped again when another preset is chosen.
        int words = count(activity, "words");
        // Word book and then only-meaning: the word book's deletes must not carry over, so the
        // count of rows in words must stay the same.
        activity.onWordBookClick(null);
        activity.findViewById(R.id.only_meaning).performClick();
        assertTrue(activity.findViewById(R.id.tv_add).isEnabled());
        activity.findViewById(R.id.tv_add).performClick();
        // The progress dialog is captured right after the tap; its closing marks the end of the
        // worker's job.
        AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(tables(activity).contains("synsets"));
        assertFalse(tables(activity).contains("samples"));
        assertEquals(words, count(activity, "words"));
        // The ucharon column is dropped while meaning, which the preset keeps, remains.
        assertFalse(AppUtils.getColumnNames(activity.database).contains("ucharon"));
        assertTrue(AppUtils.getColumnNames(activity.database).contains("meaning"));
        // Refreshed: the dropped parts can no longer be chosen, the kept meaning still can.
        assertFalse(activity.views[3].isClickable());
        assertTrue(activity.views[0].isChecked());

        // Compacting shows its own dialog, and the test waits for it to close before downloading.
        activity.findViewById(R.id.compact).performClick();
        AlertDialog compacting = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> !compacting.isShowing());

        // The download is started from the options menu and confirmed in a dialog; idling lets the
        // confirmation's work begin.
        shadowOf(activity).clickMenuItem(R.id.action_download);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen keeps its landscape orientation while the data is prepared.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        AlertDialog downloading = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> !downloading.isShowing());
        // The downloaded tables are back, and the refreshed screen lets part 3 be chosen again.
        assertTrue(tables(activity).contains("synsets"));
        assertTrue(tables(activity).contains("samples"));
        assertTrue(activity.views[3].isClickable());
    }
}
