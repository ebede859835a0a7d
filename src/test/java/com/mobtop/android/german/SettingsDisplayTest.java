/*
 * Opens the settings screen on the display tab, scrolled to a chosen section, and checks the
 * values it shows. It then changes several controls and confirms what each one stores, before
 * switching to the general tab. The chip list's drag-to-reorder is driven with drag events that
 * the test builds itself with DragEventBuilder, and the resulting order is read back from
 * preferences.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;

import adapters.BaseOrderAdapter;
import drag.DragItemData;

@RunWith(RobolectricTestRunner.class)
public class SettingsDisplayTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void displayAndGeneralTabsShowAndStoreTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putInt(context, "K19", 3);
        PreferenceStore.putInt(context, "b12", 1);
        PreferenceStore.putInt(context, "b44", -1);
        PreferenceStore.putInt(context, "K28", 2);
        Intent intent = new Intent(context, ActivitySettings.class).putExtra("tab", 1).putExtra("layout_id", 10);
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        // Runs posted work so that the tab and its scroll position are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The display tab shows the stored values and has scrolled to the screen-on section.
        assertEquals(1, activity.viewPager.getCurrentItem());
        View display = activity.displaySettingsFragment.getView();
        assertEquals("3", text(display, R.id.max_verb));
        assertTrue(((CompoundButton) display.findViewById(R.id.cb_synonym)).isChecked());
        int sectionTop = display.findViewById(R.id.layout_always_screen_on).getTop();
        assertTrue(sectionTop > 0);
        // A layout_id of 10 is expected to scroll to the screen-on section, so scrollY equals that
        // section's top.
        assertEquals(sectionTop, display.findViewById(R.id.scroller).getScrollY());

        TextView preview = display.findViewById(R.id.text_size_preview);
        float standardSize = preview.getTextSize();
        ((SeekBar) display.findViewById(R.id.slider_font_size)).setProgress(5);
        // Progress 5 is stored as is under b50, where the read default is 3. The preview then
        // shows Larger, with a bigger text size than before.
        assertEquals(5, PreferenceStore.getInt(context, "b50", 3));
        assertEquals("Text Size: Larger", preview.getText().toString());
        assertTrue(preview.getTextSize() > standardSize);

        display.findViewById(R.id.cb_synonym).performClick();
        assertFalse(PreferenceStore.getBoolean(context, "K16", true));

        display.findViewById(R.id.screen_landscape).performClick();
        assertEquals(2, PreferenceStore.getInt(context, "k37", 0));
        // Choosing landscape stores 2 under k37 and is applied to the activity's requested
        // orientation straight away.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Drag the first chip (verb) onto the third (adjective).
        RecyclerView chips = display.findViewById(R.id.searching_result_order_rv);
        View first = chips.getChildAt(0);
        View third = chips.getChildAt(2);
        // The down event on the first chip followed by a long click starts the drag from the
        // list's side. The DragItemData built below then carries the first item as local state for
        // both the started event and the drop event.
        chips.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5, 0));
        first.performLongClick();
        DragItemData data = new DragItemData(((BaseOrderAdapter) chips.getAdapter()).items.get(0), 1);
        chips.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setLocalState(data).build());
        chips.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(third.getX() + 1).setY(third.getY() + 1).setLocalState(data).build());
        assertEquals("0:2:1:3", PreferenceStore.getString(context, "b57", null));

        // The general tab fills in after its delayed refresh.
        activity.viewPager.setCurrentItem(0);
        // The general tab fills itself in after a delay, and 50 ms of looper time is enough for
        // its labels to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View general = activity.generalSettingsFragment.getView();
        assertEquals("Suggestion (app): Similar Spelling", text(general, R.id.suggestion_type));
        assertEquals("No Suggestion (window)", text(general, R.id.suggestion_type_window));
        assertEquals("15", text(general, R.id.words_limit));
        general.findViewById(R.id.cb_allow_tts_meaning).performClick();
        // The TTS-meaning box starts unchecked, so one tap stores true under b4.
        assertTrue(PreferenceStore.getBoolean(context, "b4", false));
    }
}
