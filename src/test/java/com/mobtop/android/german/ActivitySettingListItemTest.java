/*
 * Checks the list screen's row tap under Robolectric. The screen shows three rows; tapping the
 * second one stores its zero-based position 1 under "k95", shows a toast naming it item 2, and
 * finishes the screen.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.ActivitySettingListItem;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingListItemTest {

    @Test
    public void tappingARowStoresItsStyleAndCloses() {
        ActivitySettingListItem activity = Robolectric.buildActivity(ActivitySettingListItem.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Measuring and laying out the list by hand makes it create view holders, without which
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals(3, rv.getAdapter().getItemCount());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, PreferenceStore.getInt(activity, "k95", 0));
        assertEquals("Item 2 is set", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
