/*
 * Exercises the dictionary's word list tab: browsing by the letter columns, switching between
 * English to German and German to English, jumping to a searched or newly added word, and the
 * custom search dialog; a second test calls WordAdapter's lookup directly. The list loads on
 * worker threads, so each action is followed by settle, and results are read from the row just
 * below the quick-return footer, where a jump scrolls the chosen word. Row counts are compared
 * with counts queried from the activity's own database, plus one for the header row.
 */
package com.mobtop.android.german;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import adapters.WordAdapter;
import app.dictionary.fragments.WordListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordListTabTest {

    /**
     * Lets the list's worker threads finish and the main thread run what they posted.
     */
    private static void settle() throws InterruptedException {
        // Eight rounds of a 100 ms sleep, for the worker threads, and 500 ms of main-looper time,
        // for what they posted and any delayed scrolling.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static TextView footerText(View list, int id) {
        return list.findViewById(R.id.quick_return_footer).findViewById(id);
    }

    /**
     * The row just below the quick-return footer, where the list scrolls a word to.
     */
    private static View rowBelowFooter(View list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // x = 10 lies inside the rows; y one pixel below the footer's height picks the first row
        // the footer does not cover.
        return rv.findChildViewUnder(10, list.findViewById(R.id.quick_return_footer).getHeight() + 1);
    }

    private static String word(View row) {
        return ((TextView) row.findViewById(R.id.word)).getText().toString();
    }

    private static View letter(View list, int columnId, String letter) {
        RecyclerView column = list.findViewById(columnId);
        // Each position is scrolled to and laid out first, since findViewHolderForAdapterPosition
        // returns null for a row that is not bound.
        for (int i = 0; i < column.getAdapter().getItemCount(); i++) {
            column.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View view = column.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) view).getText().toString().equals(letter)) {
                return view;
            }
        }
        // Reached only when no row in the column shows the letter.
        throw new AssertionError("no letter " + letter);
    }

    @Test
    public void wordListTabBrowsesJumpsSwitchesSearchesAndFilters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean(context, "k76", true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The Words page is picked by title, so the test does not depend on page order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).toString().equals("Words")) {
                pager.setCurrentItem(i);
            }
        }
        settle();
        WordListFragment words = activity.wordListFragment;
        View list = words.getView();
        RecyclerView rv = list.findViewById(R.id.rv);

        // every sample word, by word, below the header row
        Cursor count = activity.database.query("select count(*) from words");
        count.moveToFirst();
        // One row per word plus one header row, e.g. 30 words give 31 rows.
        assertEquals(count.getInt(0) + 1, rv.getAdapter().getItemCount());
        count.close();
        assertEquals("English to German", footerText(list, R.id.text_2).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.english_char_layout).getVisibility());

        // a letter scrolls to the first word with it, which is marked
        letter(list, R.id.english_char_layout, "G").performClick();
        settle();
        // G jumps to the first English word starting with G, and that row is marked by being
        // activated.
        assertEquals("give", word(rowBelowFooter(list)));
        assertTrue(rowBelowFooter(list).isActivated());

        // the footer's switch: German to English, with the German letters
        list.findViewById(R.id.button_2).performClick();
        settle();
        assertEquals("German to English", footerText(list, R.id.text_2).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.english_char_layout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.bangla_char_layout).getVisibility());
        letter(list, R.id.bangla_char_layout, "H").performClick();
        settle();
        assertEquals("Haus", word(rowBelowFooter(list)));

        // an English word typed in the search field switches back and scrolls to it
        activity.getSearchField().setText("tree");
        settle();
        assertEquals("English to German", footerText(list, R.id.text_2).getText().toString());
        assertEquals("tree", word(rowBelowFooter(list)));

        // an own word is listed at once, the list follows it, and its letter finds it
        int rows = rv.getAdapter().getItemCount();
        activity.getSearchField().setText("garden");
        settle();
        PreferenceStore.putBoolean(context, "k77", false);
        // The add form opens from the home fragment with garden as the search text; only its
        // meaning is typed here.
        activity.homeFragment.getView().findViewById(R.id.action_button).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.add_meaning)).setText("Garten");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the form is saved the pager moves one page on, and the list holds the new word and
        // shows it below the footer.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle();
        assertEquals(rows + 1, rv.getAdapter().getItemCount());
        assertEquals("garden", word(rowBelowFooter(list)));
        // garden sorts before give, so G now lands on it.
        letter(list, R.id.english_char_layout, "G").performClick();
        settle();
        assertEquals("garden", word(rowBelowFooter(list)));

        // Custom: no letters apply nothing; the count of the words like them, which OK lists
        AlertDialog custom = openCustomSearch(list, "");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Please type the letters to look for", ShadowToast.getTextOfLatestToast());
        assertEquals(rows + 1, rv.getAdapter().getItemCount());
        custom = openCustomSearch(list, "ho");
        Cursor like = activity.database.query("select count(*) from words where word like 'ho%'");
        like.moveToFirst();
        // The dialog's count matches the database count of words starting with ho, and OK narrows
        // the list to them plus the header.
        assertEquals(like.getInt(0) + " words found", ((TextView) custom.findViewById(R.id.match_count)).getText().toString());
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(like.getInt(0) + 1, rv.getAdapter().getItemCount());
        like.close();

        // the German meanings: the list turns to German to English
        custom = openCustomSearch(list, "Baum");
        ((RadioButton) custom.findViewById(R.id.field_german)).setChecked(true);
        assertEquals("1 words found", ((TextView) custom.findViewById(R.id.match_count)).getText().toString());
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("German to English", footerText(list, R.id.text_2).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /**
     * button_3 opens the custom search dialog; the letters are set before the caller reads its
     * count or presses OK.
     */
    private static AlertDialog openCustomSearch(View list, String letters) {
        list.findViewById(R.id.button_3).performClick();
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.custom_pattern)).setText(letters);
        return custom;
    }

    /**
     * A letter or word finds the first entry starting with it, else the first sorting after it,
     * else the last; from meaning to English it looks among the meanings.
     */
    @Test
    public void lookupFindsTheFirstEntryAtOrAfterTheText() {
        // Built straight on the app database and loaded outside any activity.
        WordAdapter adapter = new WordAdapter(AppUtils.getDatabase(RuntimeEnvironment.getApplication()), false, null, null);
        adapter.load();
        // findLetterPosition gives the position before the entry, so +1 reaches it; Ho matches
        // home regardless of case.
        assertEquals("home", adapter.getEntry(adapter.findLetterPosition("Ho") + 1).getWord());
        // No word starts with hx, so the first one sorting after it, ice, is found.
        assertEquals("ice", adapter.getEntry(adapter.findLetterPosition("hx") + 1).getWord());
        // Text sorting after every word gives itemCount - 2, so +1 is the last entry.
        assertEquals(adapter.getItemCount() - 2, adapter.findLetterPosition("zz"));
        adapter.toggleDirection();
        // After toggleDirection the lookup runs on meanings: haus finds Haus.
        assertEquals("Haus", adapter.getEntry(adapter.findLetterPosition("haus") + 1).getMeaning());
    }
}
