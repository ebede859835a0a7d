/*
 * Opens the settings screen on a chosen tab, drags a row in the tab-order list and checks the
 * order saved in PreferenceStore, then picks a colour and a search mode on the theme tab and
 * checks both stored values and views. The last test checks Util.isLightTheme for every theme
 * index. All tests share the application context and its stored preferences, so the order written
 * first is what the reorder list reads on opening.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import app.ui.lists.TabItemAdapter;
import drag.DragItemData;
import theme.ThemeConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabsThemeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds, creates and resumes the activity with the tab index as the "tab" extra, then runs
     * the main looper so work posted during setup is done before views are read.
     */
    private ActivitySettings open(int tab) {
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class,
                new Intent(context, ActivitySettings.class).putExtra("tab", tab)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The row must already be laid out, or the view holder lookup returns null.
     */
    private static String label(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.order_label)).getText().toString();
    }

    @Test
    public void tabOrderAndThemeTabsStoreTheirChoices() {
        // Order 2:0:1 puts tab 2 first, which the assertions below show as Scan, then Home and
        // Words.
        PreferenceStore.putString(context, "k97", "2:0:1:3:4:5:6");
        ActivitySettings activity = open(4);
        RecyclerView tabs = activity.tabReorderFragment.getView().findViewById(R.id.fragment_rv);
        // Rows are only created after measure and layout, so this gives view holders for the
        // positions read below.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 480, 800);
        assertEquals("Scan", label(tabs, 0));
        assertEquals("Home", label(tabs, 1));
        assertEquals("Words", label(tabs, 2));

        // drop the first tab on the third one
        TabItemAdapter adapter = (TabItemAdapter) tabs.getAdapter();
        View target = tabs.findViewHolderForAdapterPosition(2).itemView;
        DragEvent drop = DragEvent.obtain(DragEvent.ACTION_DROP, target.getX() + 1, target.getY() + 1, 0, 0, 0,
                new DragItemData(adapter.items.get(0), 0), null, null, null, null, false);
        // View has no public getter for its drag listener, so it is read from the internal
        // listener fields.
        View.OnDragListener dragListener = ReflectionHelpers.getField(ReflectionHelpers.getField(tabs, "mListenerInfo"), "mOnDragListener");
        assertTrue(dragListener.onDrag(tabs, drop));
        // Scan (tab 2) dropped on Words (tab 1) moves after it, so the stored order becomes 0:1:2.
        assertEquals("0:1:2:3:4:5:6", PreferenceStore.getString(context, "k97", ""));

        // the theme tab: colour 3, then fixed search from the popup
        activity = open(5);
        View root = activity.themeChangerFragment.getView();
        RecyclerView colors = root.findViewById(R.id.color_recycleview);
        colors.measure(0, 0);
        colors.layout(0, 0, 480, 100);
        // Clicking the fourth colour row stores 3 under b52 and repaints the header and theme name
        // from entry 3 of ThemeConstants.
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, PreferenceStore.getInt(context, "b52", 0));
        int primary = context.getResources().getColor(ThemeConstants.primaryColors[3]);
        assertEquals(primary, ((ColorDrawable) root.findViewById(R.id.top_layout).getBackground()).getColor());
        assertEquals(ThemeConstants.themeNames[3], ((TextView) root.findViewById(R.id.theme_name)).getText().toString());

        activity.themeChangerFragment.onMenuItemClick(new RoboMenuItem(R.id.fixed_search));
        assertTrue(PreferenceStore.getBoolean(context, "k99", false));
        assertEquals(context.getString(R.string.fixed_search), ((TextView) root.findViewById(R.id.search_type)).getText().toString());
    }

    @Test
    public void onlyTheBlackThemeIsDark() {
        for (int i = 0; i < ThemeConstants.themeIds.length; i++) {
            PreferenceStore.putInt(context, "b52", i);
            // The message names the failing theme; index 13 is the only one expected not to be
            // light.
            assertEquals(ThemeConstants.themeNames[i], i != 13, Util.isLightTheme(context));
        }
    }
}
