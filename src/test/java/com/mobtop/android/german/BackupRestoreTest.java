/*
 * Drives backup and restore and checks what a restore brings back. The first test reaches the
 * backup screen from the launcher's drawer and writes one backup. It then changes a setting, the
 * history and a dictionary word, restores, and expects the old values back, and finally steps the
 * auto-backup schedule. The second test calls writeBackup directly and adds the excluded keys into
 * the JSON by hand. It checks that restore ignores those keys, returns every stored preference
 * type, and replaces only the own words.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.time.Duration;

import dictionarydb.DictionaryDatabase;
import models.MenuEntry;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Test
    public void backupIsFoundAndRestoresTheOldValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // "k76" set to true lets the launcher open without its demo first; "k95" = 1 is the value
        // the restore must bring back later.
        PreferenceStore.putBoolean(context, "k76", true);
        PreferenceStore.putInt(context, "k95", 1);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        // One simulated second lets the launcher's delayed startup work run before the drawer is
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Drawer "Backup & Restore", then confirm the optional-feature dialog.
        RecyclerView menu = main.findViewById(R.id.all_item);
        // The drawer list mixes MenuEntry rows with other items; the search skips the others and
        // stops at the row whose action is onBackupAndRestoreClick.
        int position = 0;
        while (!(main.menuAdapter.items.get(position) instanceof MenuEntry)
                || !((MenuEntry) main.menuAdapter.items.get(position)).actionName.equals("onBackupAndRestoreClick")) {
            position++;
        }
        // Scrolling and then idling makes the list bind a view holder for a row that may be off
        // screen.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm button's work finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityBackupRestore.class.getName(), open.getComponent().getClassName());

        ActivityBackupRestore screen = Robolectric.buildActivity(ActivityBackupRestore.class, open).setup().get();
        // The restore tab counts the backups on a worker thread: let its first count arrive.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls for up to about 5 s (500 waits of 10 ms); once isIdle turns false, the
            // worker's first count has been posted to the main looper.
            Thread.sleep(10);
        }
        // Runs the posted count so the restore tab shows it.
        shadowOf(Looper.getMainLooper()).idle();

        // This history row, with time 1 and meaning Baum, is what the restore must later
        // reproduce.
        AppUtils.getDatabase(screen).execSQL("INSERT INTO event_history (word, meaning, time) VALUES ('tree', 'Baum', 1)");
        screen.findViewById(R.id.execute_backup).performClick();
        // Exactly one file is expected in the backup folder, the one this click just wrote.
        File[] files = new File(AppConstants.getDefaultPath(screen)).listFiles();
        assertEquals(1, files.length);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // After the page switch, the restore tab reports the new backup in its count text.
        assertEquals("1 backup found", ((TextView) screen.findViewById(R.id.count_backup)).getText().toString());

        // after the backup: a setting, the history and, with Add Own Word, a dictionary word change
        PreferenceStore.putInt(screen, "k95", 2);
        // Emptying the history means the row found after the restore can only come from the
        // backup.
        AppUtils.getDatabase(screen).execSQL("DELETE FROM event_history");
        // Saving "Gehoelz" for the known word "tree" through the add form changes a dictionary
        // meaning after the backup was taken.
        main.getSearchField().setText("tree");
        main.onAddOrEditClick(null);
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.add_meaning)).setText("Gehoelz");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring from the phone lists the backups in a dialog, and item 0 is the only backup.
        screen.findViewById(R.id.restore_from_phone).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // "k95" back at 1 and "Baum" both in the history and in words show that settings, history
        // and dictionary all come from the backup.
        assertEquals(1, PreferenceStore.getInt(screen, "k95", 0));
        try (Cursor history = AppUtils.getDatabase(screen).query("SELECT meaning FROM event_history WHERE word = 'tree' AND time = 1");
             Cursor word = AppUtils.getDatabase(screen).query("SELECT meaning FROM words WHERE word = 'tree'")) {
            assertTrue(history.moveToFirst());
            assertEquals("Baum", history.getString(0));
            assertTrue(word.moveToFirst());
            assertEquals("Baum", word.getString(0));
        }

        // One tap on the schedule row moves "b49" from its default to 1, and the label then reads
        // Weekly.
        screen.findViewById(R.id.auto_backup_schedule).performClick();
        assertEquals(1, PreferenceStore.getInt(screen, "b49", 0));
        assertEquals("Schedule - Weekly", ((TextView) screen.findViewById(R.id.auto_backup_schedule)).getText().toString());
    }

    /**
     * Every preference type comes back, but for the purchase and the trial's launch count; the
     * own words are replaced by the backed-up ones and the dictionary's words stay; without the
     * history table both still work.
     */
    @Test
    public void restoreBringsBackEachPreferenceTypeAndTheOwnWords() throws Exception {
        // Built without a launch intent, so the launcher and its drawer play no part here.
        ActivityBackupRestore screen = Robolectric.buildActivity(ActivityBackupRestore.class).setup().get();
        DictionaryDatabase database = AppUtils.getDatabase(screen);
        // speciality '1' marks an own word; the final query filters on the same value.
        database.execSQL("INSERT INTO words (word, meaning, speciality) VALUES ('lamp', 'Lampe', '1')");
        database.execSQL("DROP TABLE event_history");
        // One key for each type (long, float, string, boolean and string set) plus "a40" and
        // "k106", which the backup must leave out. commit writes synchronously, so writeBackup
        // sees them.
        PreferenceStore.prefs(screen).edit().putLong("l", 5L).putFloat("f", 1.5f).putString("s", "x")
                .putBoolean("b", true).putStringSet("set", new HashSet<>(Arrays.asList("a", "b")))
                .putBoolean("a40", true).putInt("k106", 30).commit();
        // writeBackup and restoreBackup are called directly, bypassing the screen's buttons and
        // dialogs.
        File file = new File(screen.getCacheDir(), "test" + ActivityBackupRestore.BACKUP_EXTENSION);
        screen.writeBackup(file);
        JSONObject backup = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The backup is a JSON object whose "preferences" object has no entry for either excluded
        // key.
        assertFalse(backup.getJSONObject("preferences").has("a40"));
        assertFalse(backup.getJSONObject("preferences").has("k106"));
        // Adds the excluded keys in the [type name, value] shape the test writes entries in, so
        // restore has to skip them even when they are present.
        backup.getJSONObject("preferences").put("a40", new JSONArray().put("Boolean").put(true))
                .put("k106", new JSONArray().put("Integer").put(0));
        Files.write(file.toPath(), backup.toString().getBytes(StandardCharsets.UTF_8));

        // Clearing every preference means each value read below can only come from the restore;
        // "k106" is kept at 30 to see that the file's 0 is not applied.
        PreferenceStore.prefs(screen).edit().clear().putInt("k106", 30).commit();
        // Changing lamp and adding desk after the backup: the restore must bring back lamp=Lampe
        // and remove desk.
        database.execSQL("UPDATE words SET meaning = 'Licht' WHERE word = 'lamp'");
        database.execSQL("INSERT INTO words (word, meaning, speciality) VALUES ('desk', 'Tisch', '1')");
        screen.restoreBackup(file);

        assertEquals(5L, PreferenceStore.prefs(screen).getLong("l", 0));
        // A delta of 0 requires the float to come back exactly.
        assertEquals(1.5f, PreferenceStore.prefs(screen).getFloat("f", 0), 0);
        assertEquals("x", PreferenceStore.getString(screen, "s", null));
        assertTrue(PreferenceStore.getBoolean(screen, "b", false));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), PreferenceStore.prefs(screen).getStringSet("set", null));
        // "a40" stays false despite the file's true, and "k106" stays 30 rather than the file's 0.
        assertFalse(PreferenceStore.getBoolean(screen, "a40", false));
        assertEquals(30, PreferenceStore.getInt(screen, "k106", 0));
        try (Cursor own = database.query("SELECT group_concat(word || '=' || meaning) FROM words WHERE speciality = '1'");
             Cursor all = database.query("SELECT count(*) FROM words WHERE word = 'house'")) {
            own.moveToFirst();
            all.moveToFirst();
            assertEquals("lamp=Lampe", own.getString(0));
            // One row for "house" shows that a dictionary word outside the own words survives the
            // replacement.
            assertEquals(1, all.getInt(0));
        }
    }
}
