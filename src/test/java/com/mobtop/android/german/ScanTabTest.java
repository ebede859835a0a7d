/*
 * Exercises the dictionary screen's scan tab, which lists the words of pasted or shared text with
 * their meanings, and the favorite handling of the clipboard word adapter. Much of the tab's work
 * runs on a timer and posts back to the main thread, so settle() is called after every action that
 * changes the list. pullDown() drives the swipe-to-refresh gesture with raw touch events. words()
 * flattens an adapter into "word=meaning" pairs, so a whole list, including its order and any
 * dropped duplicates, can be compared as one string.
 */
package com.mobtop.android.german;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import adapters.ClipboardAdapter;
import adapters.HistoryAdapter;
import dictionarydb.DictionaryDatabase;
import models.WordEntry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {

    /**
     * Lets the list's timer task finish and the main thread run what it posted.
     */
    private static void settle() throws InterruptedException {
        // Runs five rounds of a 100 ms sleep plus one second of main-looper time. The sleep lets
        // the timer thread run, and idleFor runs the delayed posts it leaves behind.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String words(HistoryAdapter adapter) {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            WordEntry2 entry = (WordEntry2) adapter.getItem(i);
            // An entry without a meaning shows as "word=" with nothing after the sign. trim drops
            // the last space, and an empty adapter gives an empty string.
            words.append(entry.getWord()).append('=').append(entry.getMeaning()).append(' ');
        }
        return words.toString().trim();
    }

    /**
     * Pulls the list down past the refresh distance. The spinner then animates into place and its
     * animation end starts the refresh; Robolectric draws no frames, so the end is called here.
     */
    private static void pullDown(SwipeRefreshLayout view) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The touch starts at y 60 and moves in 10 px steps to 460, which is 40 moves, so the
        // layout can track the drag step by step past the refresh distance.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 60, 0));
        for (int y = 70; y <= 460; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 460, 0));
        assertTrue(view.isRefreshing());
        // onAnimationEnd is a protected View method, so reflection with setAccessible is needed to
        // call it on the spinner child, which is found by its simple class name.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(view.getChildAt(i));
            }
        }
    }

    @Test
    public void scanTabListsPastedAndSharedTextAndClearsOnPull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean(context, "k76", true);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With text already on the clipboard at launch, the test expects the copy hint to show
        // beside the empty message.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "The house and the tree."));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class, launch).setup();
        DictionaryActivity activity = controller.get();
        settle();
        View scan = activity.scannerFragment.getView();

        // nothing shared yet, a text copied: the message and the copy hint; the footer's sort option and "Clear All"
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layout_no_data).getVisibility());
        assertEquals(activity.getString(R.string.no_shared_text), text(scan, R.id.empty));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.copy_text).getVisibility());
        View footer = scan.findViewById(R.id.quick_return_footer);
        assertEquals("Scan", text(footer, R.id.text_1));
        assertEquals("Initial Order", text(footer, R.id.text_2));
        assertEquals("Clear All", text(footer, R.id.text_3));

        // paste: the copied text's words with their meanings, the hint and the message gone
        scan.findViewById(R.id.copy_text).performClick();
        settle();
        HistoryAdapter adapter = activity.scannerFragment.getAdapter();
        // The sentence yields four entries: the second "the" is dropped as a duplicate of "The",
        // the full stop is stripped, and words that have no meaning keep an empty one.
        assertEquals("The= house=Haus and= tree=Baum", words(adapter));
        assertEquals(View.GONE, scan.findViewById(R.id.copy_text).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.layout_no_data).getVisibility());
        RecyclerView rv = scan.findViewById(R.id.rv);
        // The recycler view reports five items while the history adapter lists four entries; the
        // test pins both counts.
        assertEquals(5, rv.getAdapter().getItemCount());

        // the action button pastes a second text; the footer's centre item sorts the rows
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Water, bread and cat"));
        // "Water, bread and cat" adds water, bread and cat; "and" is already listed, so it is not
        // added a second time.
        scan.findViewById(R.id.fab).performClick();
        settle();
        // Each sort works on the current order and keeps ties in that order. After Word Desc,
        // which ignores case, Length Asc lists the three-letter words as The, cat, and, and the
        // five-letter ones as water, house, bread, both in their Word Desc order. Initial Order
        // then restores insertion order.
        String[][] orders = {
                {"Word Desc", "water=Wasser tree=Baum The= house=Haus cat=Katze bread=Brot and="},
                {"Length Asc", "The= cat=Katze and= tree=Baum water=Wasser house=Haus bread=Brot"},
                {"Initial Order", "The= house=Haus and= tree=Baum water=Wasser bread=Brot cat=Katze"}};
        for (String[] order : orders) {
            footer.findViewById(R.id.button_2).performClick();
            // The dialog item is found by the option's position in getSortOptions, so the test
            // follows that array instead of using fixed indexes.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Arrays.asList(
                    activity.scannerFragment.getSortOptions()).indexOf(order[0]));
            assertEquals(order[1], words(adapter));
            assertEquals(order[0], text(footer, R.id.text_2));
        }

        // pull to refresh clears the list and resets the footer
        SwipeRefreshLayout swipe = scan.findViewById(R.id.swipe_container);
        pullDown(swipe);
        settle();
        // The spinner stops only after the refresh work has run, which is why settle() comes
        // before this check.
        assertFalse(swipe.isRefreshing());
        assertEquals(0, adapter.getCount());
        assertEquals("Initial Order", text(footer, R.id.text_2));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layout_no_data).getVisibility());

        // text shared to the app lands on the scan tab
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Good night, friend"));
        // A new ACTION_SEND intent to the running activity refills the cleared list, with "Good"
        // expected in lower case as "good".
        settle();
        assertEquals("good=gut night=Nacht friend=Freund", words(adapter));

        // started by a shared text: its words, without the copy hint
        DictionaryActivity started = Robolectric.buildActivity(DictionaryActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a cat")).setup().get();
        settle();
        assertEquals("a= cat=Katze", words(started.scannerFragment.getAdapter()));
        // Unlike the launcher start, a start from shared text keeps the copy hint hidden, even
        // though the clipboard still holds text.
        assertEquals(View.GONE, started.scannerFragment.getView().findViewById(R.id.copy_text).getVisibility());
    }

    /**
     * The game's answer list: a word is saved to the favorites once, and removing it again
     * answers null.
     */
    @Test
    public void favoritesAreSavedOnceAndRemovedOnlyWhenSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter posts to the main looper, has its actions enabled, and has its items
        // initialised before any are added.
        ClipboardAdapter adapter = new ClipboardAdapter(context, new Handler(Looper.getMainLooper()));
        adapter.setActionsEnabled(true);
        adapter.initItems();
        // "Tree" is dropped as a duplicate of "tree" whatever its case, and "xyz" stays in the
        // list with an empty meaning.
        adapter.addItems(Arrays.asList("tree", "Tree", "xyz"));
        assertEquals("tree=Baum xyz=", words(adapter));
        adapter.addToFavorite(0);
        // The second call for the same position must not add a second row; the count query below
        // expects exactly one.
        adapter.addToFavorite(0);
        DictionaryDatabase database = AppUtils.getDatabase(context);
        assertTrue(Util.isWordSaved("tree", "Baum", database, null));
        Cursor rows = database.query("select count(*) from event_history where word = 'tree'");
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        rows.close();
        // The first removal returns the removed entry; the second finds nothing saved for that
        // position and returns null.
        assertEquals("tree", adapter.removeFromFavorite(0).getWord());
        assertNull(adapter.removeFromFavorite(0));
        assertFalse(Util.isWordSaved("tree", "Baum", database, null));
    }
}
