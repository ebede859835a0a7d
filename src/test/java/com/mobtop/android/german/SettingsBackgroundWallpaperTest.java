/*
 * Opens the settings screen on its background-features tab and then on its wallpaper tab. It
 * checks that stored preferences are shown and that taps store new ones, and finally draws one
 * frame of the live wallpaper engine into a bitmap. Each open() builds a fresh activity from an
 * intent whose extras pick the tab and, optionally, a section to scroll to. Results of background
 * work are waited for with await(), which keeps idling the main looper until a condition holds.
 * Native graphics mode makes the drawn bitmap's pixels readable.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wallpaper.WordWallpaperService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsBackgroundWallpaperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivitySettings open(Intent intent) {
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work behind condition is done. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of a 10 ms sleep and a looper idle, about two seconds in all. The
        // assert then fails the test if the condition is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean checked(View group, int id) {
        return ((CompoundButton) group.findViewById(id)).isChecked();
    }

    /**
     * Adds one time through the picker dialog: the latest dialog is taken to be the one just
     * opened, set to the given time and confirmed, and idling then applies the result.
     */
    private void addTime(View root, int hour, int minute) {
        root.findViewById(R.id.add_word_of_day_time).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void backgroundFeaturesAndWallpaperTabsStoreTheirSettings() throws Exception {
        // A stored a19 of 1 is expected to show as the second radio button, rb_2.
        PreferenceStore.putInt(context, "a19", 1);
        PreferenceStore.putBoolean(context, "k46", false);
        Intent intent = new Intent(context, ActivitySettings.class).putExtra("tab", 2).putExtra("layout_id", 36);
        ActivitySettings activity = open(intent);
        View root = activity.backgroundFeaturesFragment.getView();
        View copyAction = root.findViewById(R.id.instant_copy_action);

        // stored values are shown
        assertFalse(checked(root, R.id.cb_word_of_day));
        assertTrue(checked(copyAction, R.id.rb_2));

        ((Slider) root.findViewById(R.id.slider)).setValue(80, false);
        // Moving the slider stores its value at once, 80 under a1.
        assertEquals(80, PreferenceStore.getInt(context, "a1", 0));

        root.findViewById(R.id.instant_copy_action_notification).performClick();
        // The notification option stores 2 and leaves only rb_3 checked, so the three buttons
        // behave as one group.
        assertEquals(2, PreferenceStore.getInt(context, "a19", 0));
        assertFalse(checked(copyAction, R.id.rb_1));
        assertFalse(checked(copyAction, R.id.rb_2));
        assertTrue(checked(copyAction, R.id.rb_3));

        // word of the day times: the default one is loaded in the background, one more is added
        final RecyclerView times = root.findViewById(R.id.word_of_day_setting_rv);
        // The time list gets its adapter only after the default time has loaded, so the test waits
        // for that before adding a time.
        await(() -> times.getAdapter() != null);
        addTime(root, 14, 30);
        assertEquals(2, times.getAdapter().getItemCount());
        times.measure(0, 0);
        times.layout(0, 0, 480, 800);
        TextView added = times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.word_of_day_time);
        // 14:30 is shown in twelve-hour form as 02:30 PM, at position 1 after the default time.
        assertEquals("02:30 PM", added.getText().toString());
        addTime(root, 14, 30);
        // Adding the same time again is refused with a toast, and the count stays at 2.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already added"));
        assertEquals(2, times.getAdapter().getItemCount());

        // "layout_id" 36 scrolled the tab to the word of the day
        View scroller = root.findViewById(R.id.scroller);
        int wordOfDayTop = root.findViewById(R.id.layout_word_of_day).getTop();
        assertTrue(wordOfDayTop > 0);
        // The scroll offset equals the section's top inside the scroller, which shows the
        // layout_id extra was applied after layout.
        assertEquals(wordOfDayTop, scroller.getScrollY());

        // the wallpaper tab
        PreferenceStore.putInt(context, "K5", 3);
        PreferenceStore.putInt(context, "k35", 0);
        activity = open(new Intent(context, ActivitySettings.class).putExtra("tab", 3));
        root = activity.wallpaperFragment.getView();
        assertEquals("3", ((TextView) root.findViewById(R.id.max_verb)).getText().toString());
        // A k35 of 0 is expected to show as All rather than as a number, while a K5 of 3 shows as
        // 3.
        assertEquals("All", ((TextView) root.findViewById(R.id.max_antonym)).getText().toString());
        assertTrue(checked(root, R.id.rb_history));

        root.findViewById(R.id.walpaper_toefl).performClick();
        // The TOEFL option stores 3 under k101 and moves the check from rb_history to rb_toefl.
        assertEquals(3, PreferenceStore.getInt(context, "k101", 0));
        assertTrue(checked(root, R.id.rb_toefl));
        assertFalse(checked(root, R.id.rb_history));

        final TextView label = root.findViewById(R.id.set_as);
        activity.wallpaperFragment.removeWallpaper();
        // removeWallpaper updates the label asynchronously, so the test waits for "Live Wallpaper"
        // to appear.
        await(() -> label.getText().toString().equals("Live Wallpaper"));

        // the live wallpaper draws with the stored colours
        PreferenceStore.putInt(context, "K10", Color.BLUE);
        PreferenceStore.putInt(context, "k39", Color.RED);
        PreferenceStore.putInt(context, "K11", Color.GREEN);
        PreferenceStore.putInt(context, "K12", 40);
        PreferenceStore.putInt(context, "K8", 2);
        // a fresh database for this test's app, whatever earlier tests left in the shared one
        AppUtils.loadDatabase(context);
        WordWallpaperService service = Robolectric.setupService(WordWallpaperService.class);
        // The engine is created through the service and draws directly onto a 400 x 600 bitmap
        // canvas, with no surface involved.
        WordWallpaperService.WordEngine engine = (WordWallpaperService.WordEngine) service.onCreateEngine();
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        engine.draw(new Canvas(bitmap));
        // The bottom-left pixel, at (0, 599), must have the colour stored under K10.
        assertEquals(Color.BLUE, bitmap.getPixel(0, 599));
        int[] pixels = new int[400 * 600];
        bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 600);
        int red = 0, green = 0;
        // Only exact colour matches are counted, so blended edge pixels do not count; at least one
        // pure red and one pure green pixel must be present.
        for (int pixel : pixels) {
            red += pixel == Color.RED ? 1 : 0;
            green += pixel == Color.GREEN ? 1 : 0;
        }
        assertTrue(red > 0 && green > 0);
    }
}
