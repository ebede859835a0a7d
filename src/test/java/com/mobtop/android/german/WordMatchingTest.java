/*
 * Plays the word matching game: finds the grid's words with WordSolver over the dictionary the
 * game writes to its data file, drags across cells through the activity's touch dispatch, and
 * checks score, found words, the end screen, the saved high score and a level change that restarts
 * the activity. A second test checks that a disabled timer stays stopped across pause and resume.
 * A third checks the solver on a hand-made 3 by 3 grid. Helpers map a word to a path of
 * neighbouring cells by backtracking and wait until the grid is built and laid out.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.ScoreActivity;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.game.WordDictionary;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import puzzle.Grid;
import puzzle.WordSolver;

@RunWith(RobolectricTestRunner.class)
public class WordMatchingTest {

    @Test
    public void playScoreSaveAndChangeLevel() throws Exception {
        File dataFile = new File(AppConstants.getGameDataPath(RuntimeEnvironment.getApplication()));
        // The data file must be absent before the first game; starting the activity writes it, and
        // the dictionary is read back from it.
        assertFalse(dataFile.exists());
        ActivityWordMatching activity = Robolectric.buildActivity(ActivityWordMatching.class).setup().get();
        CellGridLayout grid = waitForGrid(activity);
        assertTrue(dataFile.exists());
        WordDictionary dictionary = WordDictionary.load(new DataInputStream(new FileInputStream(dataFile)));
        // The default level gives a 3 by 3 grid.
        assertEquals(3, grid.getGrid().getRows());

        // The last word of a grid ends the game, so play a grid with at least two words.
        List<String> words = new WordSolver(dictionary).findWords(grid.getGrid());
        while (words.size() < 2) {
            // New games until one has at least two words, so finding one word does not end the
            // game.
            activity.onNewGmameClick(null);
            words = new WordSolver(dictionary).findWords(grid.getGrid());
        }
        // A word earns 5 points a minute left (rounded up), a miss costs 1 a minute.
        String word = words.get(0);
        // Points come from the clock before the drag, e.g. 04:10 left rounds up to 5 minutes, so
        // 25 points.
        int points = 5 * minutesLeft(activity);
        drag(activity, grid, pathOf(grid.getGrid(), word));
        ViewGroup found = activity.findViewById(R.id.word_holder);
        assertEquals(1, found.getChildCount());
        assertEquals(word, ((TextView) found.getChildAt(0)).getText().toString());
        // Score shows four digits, e.g. 0025, and the counter found over total, e.g. 01/07.
        assertEquals(String.format("%04d", points), text(activity, R.id.progress));
        assertEquals(String.format("01/%02d", words.size()), text(activity, R.id.score_devide_rest));

        // A pair of adjacent letters that forms no word costs one point per minute left.
        points -= minutesLeft(activity);
        drag(activity, grid, nonWordPair(grid.getGrid(), dictionary));
        assertEquals(String.format("%04d", points), text(activity, R.id.progress));
        assertEquals(1, found.getChildCount());

        activity.findViewById(R.id.game_over).performClick();
        // One word found: below 5% is F, then E up to 19%, D, "C ", "C+" by tens, 50% is B-.
        int percent = 100 / words.size();
        String grade = percent < 5 ? "F" : percent < 20 ? "E" : percent < 30 ? "D" : percent < 40 ? "C " : percent < 50 ? "C+" : "B-";
        assertTrue(text(activity, R.id.level).startsWith(grade));
        assertEquals("" + points, text(activity, R.id.score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.congrats).getVisibility());

        ((EditText) activity.findViewById(R.id.user_name)).setText("Tester");
        activity.findViewById(R.id.save_score).performClick();
        // Saving starts ScoreActivity; its intent is built into a fresh activity so the list can
        // be read.
        Intent scores = shadowOf(activity).getNextStartedActivity();
        ScoreActivity scoreActivity = Robolectric.buildActivity(ScoreActivity.class, scores).setup().get();
        ViewGroup content = scoreActivity.findViewById(android.R.id.content);
        // Rows sit in the ScrollView that is the content view's first child; one saved score means
        // one row.
        LinearLayout rows = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("1. Tester   " + points));
        assertTrue(rows.getChildAt(0).getBackground() instanceof ColorDrawable);

        // A game left unfinished for a new one is not stored as a high score.
        do {
            activity.onNewGmameClick(null);
            words = new WordSolver(dictionary).findWords(grid.getGrid());
        } while (words.size() < 2);
        drag(activity, grid, pathOf(grid.getGrid(), words.get(0)));
        activity.onNewGmameClick(null);
        try (Cursor saved = AppUtils.getDatabase(activity).query("SELECT count(*) FROM wrd_matching")) {
            saved.moveToFirst();
            assertEquals(1, saved.getInt(0));
        }

        activity.findViewById(R.id.game_level).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The dialog is taken from the DialogFragment among the activity's fragments after the
            // looper has shown it.
            if (fragment instanceof DialogFragment) dialog = (Dialog) ((DialogFragment) fragment).getDialog();
        }
        // Choosing 4*4 and OK stores 1 under k64, finishes the activity and starts it again, and
        // the new one builds a 4 by 4 grid.
        findButton(dialog.getWindow().getDecorView(), "4*4").performClick();
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertEquals(1, PreferenceStore.getInt(activity, "k64", 0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        ActivityWordMatching next = Robolectric.buildActivity(ActivityWordMatching.class, restart).setup().get();
        assertEquals(4, waitForGrid(next).getGrid().getRows());
    }

    /** With the timer turned off, a pause and a resume leave the clock stopped. */
    @Test
    public void aTimerTurnedOffStaysOffAfterAPause() throws Exception {
        // commit writes synchronously, so the activity reads the timer as off when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_enable_timer", false).commit();
        ActivityController<ActivityWordMatching> controller = Robolectric.buildActivity(ActivityWordMatching.class).setup();
        waitForGrid(controller.get());
        controller.pause().resume();
        // A real 1.5 s wait plus a looper run would move a running clock off 05:00.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:00", text(controller.get(), R.id.remaining_time));
    }

    /**
     * Words run through neighbouring cells, diagonals included, each cell once, and have two or
     * more letters.
     */
    @Test
    public void solverFollowsNeighboursAndUsesEachCellOnce() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        List<String> list = Arrays.asList("a", "at", "eat", "net", "tat", "tea", "ten", "tx");
        // Written as the count, then each word in modified UTF-8, the layout WordDictionary.load
        // reads here.
        out.writeInt(list.size());
        for (String w : list) out.writeUTF(w);
        WordDictionary dictionary = WordDictionary.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        Grid grid = new Grid(3, 3);
        Field letters = Grid.class.getDeclaredField("letters");
        letters.setAccessible(true);
        // Letters are set through the private field: rows tax, qen and zzz.
        letters.set(grid, new char[][]{"tax".toCharArray(), "qen".toCharArray(), "zzz".toCharArray()});

        // a is too short, tat needs a second t, and tx joins cells two columns apart; eat runs
        // e(1,1), a(0,1), t(0,0).
        assertEquals(Arrays.asList("at", "eat", "net", "tea", "ten"), new WordSolver(dictionary).findWords(grid));
    }

    private static CellGridLayout waitForGrid(ActivityWordMatching activity) throws InterruptedException {
        // Up to 200 rounds of 50 ms; the grid needs its model and a width, since drag derives cell
        // size from the width.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CellGridLayout grid = activity.findViewById(R.id.grid);
            if (grid != null && grid.getGrid() != null && grid.getWidth() > 0) return grid;
            Thread.sleep(50);
        }
        fail("no grid shown");
        return null;
    }

    private static int minutesLeft(ActivityWordMatching activity) {
        String[] time = text(activity, R.id.remaining_time).split(":");
        // Time left rounded up to whole minutes: 04:01 gives (241 + 59) / 60 = 5, and 05:00 gives
        // 5.
        return (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) + 59) / 60;
    }

    private static String text(ActivityWordMatching activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Touches the cells one after another, as a finger drawn across them, and lifts. */
    private static void drag(ActivityWordMatching activity, CellGridLayout grid, int[] cells) {
        int[] origin = new int[2];
        // Events go through dispatchTouchEvent in window coordinates, so the grid's offset is
        // added.
        grid.getLocationInWindow(origin);
        int cols = grid.getGrid().getCols();
        // Cells are taken as square: width divided by columns is used for both axes.
        float size = grid.getWidth() / (float) cols;
        long time = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Column is cell % cols and row is cell / cols, and +0.5 aims at the centre; e.g. cell
            // 5 in 3 columns is row 1, column 2.
            x = origin[0] + (cells[i] % cols + 0.5f) * size;
            y = origin[1] + (cells[i] / cols + 0.5f) * size;
            // The first cell presses down and the rest move; one timestamp serves the whole
            // gesture.
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the gesture, and the looper run handles what it posted.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cells that spell the word through neighbours, each once. */
    private static int[] pathOf(Grid grid, String word) {
        // Each cell is tried as the first letter until a path spells the whole word; a word with
        // no path fails the test.
        for (int start = 0; start < grid.getRows() * grid.getCols(); start++) {
            List<Integer> path = new ArrayList<>();
            if (extend(grid, word, start, path)) return path.stream().mapToInt(Integer::intValue).toArray();
        }
        throw new AssertionError(word);
    }

    private static boolean extend(Grid grid, String word, int cell, List<Integer> path) {
        int cols = grid.getCols();
        // path.size() is the index of the letter being matched; a cell already on the path or
        // holding the wrong letter ends this branch.
        if (path.contains(cell) || grid.getLetter(cell / cols, cell % cols) != word.charAt(path.size())) return false;
        path.add(cell);
        if (path.size() == word.length()) return true;
        for (int next = 0; next < grid.getRows() * cols; next++) {
            // Every cell within one row and one column is a neighbour, diagonals included; the
            // cell itself is rejected by the contains check.
            if (Math.abs(next / cols - cell / cols) <= 1 && Math.abs(next % cols - cell % cols) <= 1 && extend(grid, word, next, path)) return true;
        }
        // Backtracking: the cell is taken off so other branches can use it.
        path.remove(path.size() - 1);
        return false;
    }

    private static int[] nonWordPair(Grid grid, WordDictionary dictionary) {
        for (int cell = 0; ; cell++) {
            // Last-column cells are skipped so cell + 1 stays in the same row.
            if (cell % grid.getCols() == grid.getCols() - 1) continue;
            String pair = "" + grid.getLetter(cell / grid.getCols(), cell % grid.getCols()) + grid.getLetter(cell / grid.getCols(), cell % grid.getCols() + 1);
            // A lookup result with bit 0 clear is taken as no word, and the pair's two cells are
            // returned.
            if ((dictionary.lookup(pair) & 1) == 0) return new int[]{cell, cell + 1};
        }
    }

    private static CompoundButton findButton(View view, String text) {
        // Depth-first search of the view tree for a CompoundButton with exactly this text; null if
        // none.
        if (view instanceof CompoundButton && ((CompoundButton) view).getText().toString().equals(text)) return (CompoundButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton button = findButton(((ViewGroup) view).getChildAt(i), text);
                if (button != null) return button;
            }
        }
        return null;
    }
}
