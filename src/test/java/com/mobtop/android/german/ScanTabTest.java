package com.mobtop.android.german;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import adapters.HistoryAdapter;
import models.WordEntry2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {

    /**
     * Lets the list's timer task finish and the main thread run what it posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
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
            words.append(entry.getWord()).append('=').append(entry.getMeaning()).append(' ');
        }
        return words.toString().trim();
    }

    private static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 60, 0));
        for (int y = 70; y <= 460; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 460, 0));
    }

    @Test
    public void scanTabListsPastedAndSharedTextAndClearsOnPull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean(context, "k76", true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class, launch).setup();
        DictionaryActivity activity = controller.get();
        settle();
        View scan = activity.scannerFragment.getView();

        // nothing shared yet: the message and the copy hint; the footer's sort option and "Clear All"
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layout_no_data).getVisibility());
        assertEquals(activity.getString(R.string.no_shared_text), text(scan, R.id.empty));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.copy_text).getVisibility());
        View footer = scan.findViewById(R.id.quick_return_footer);
        assertEquals("Scan", text(footer, R.id.text_1));
        assertEquals("Initial Order", text(footer, R.id.text_2));
        assertEquals("Clear All", text(footer, R.id.text_3));

        // paste: the copied text's words with their meanings, the hint and the message gone
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "The house and the tree."));
        scan.findViewById(R.id.copy_text).performClick();
        settle();
        HistoryAdapter adapter = activity.scannerFragment.getAdapter();
        assertEquals("The= house=Haus and= tree=Baum", words(adapter));
        assertEquals(View.GONE, scan.findViewById(R.id.copy_text).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.layout_no_data).getVisibility());
        RecyclerView rv = scan.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());

        // pull to refresh clears the list and resets the footer
        pullDown(scan.findViewById(R.id.swipe_container));
        System.out.println("DEBUG refreshing=" + ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) scan.findViewById(R.id.swipe_container)).isRefreshing());
        settle();
        System.out.println("DEBUG refreshing2=" + ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) scan.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(0, adapter.getCount());
        assertEquals("Initial Order", text(footer, R.id.text_2));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layout_no_data).getVisibility());

        // text shared to the app lands on the scan tab
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Good night, friend"));
        settle();
        assertEquals("good=gut night=Nacht friend=Freund", words(adapter));
    }
}
