/*
 * Tests the launcher's home page and drawer under Robolectric, starting each case from the
 * manifest's launch intent. The helpers share one pattern. start marks the demo as seen and
 * settles the screen. idle draws the window frame by frame while advancing the clock so animations
 * finish. clickMenu finds a drawer row by its action name, clicks it and returns the intent it
 * started. The cases cover lookup and the action button's two modes, the word buttons and the
 * search history, drawer navigation, and adding or editing own words.
 */
package com.mobtop.android.german;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrivo.android.main.activity.ActivityReadingAssistant;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ActivitySpellingTest;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import models.MenuEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Starts the launcher from the manifest's launch intent, the demo already seen.
     */
    private static DictionaryActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean(context, "k76", true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start and resume; idle then lets the launcher's posted and delayed
        // work run.
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        idle(activity);
        return activity;
    }

    /**
     * Lets a second pass with the window drawn every frame, as a screen would, so that the
     * drawer's slide animation runs.
     */
    private static void idle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1 x 1 because createBitmap throws for a zero size, which a window
        // not yet laid out reports.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // Each of the 60 rounds draws one frame and advances 16 ms, about 0.96 s in all, enough
        // for frame-driven animation steps to complete.
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static Intent clickMenu(DictionaryActivity activity, String action) {
        RecyclerView menu = activity.findViewById(R.id.all_item);
        ArrayList<Object> items = activity.menuAdapter.items;
        int position = 0;
        // Items that are not MenuEntry are skipped; the row is found by its action name rather
        // than a fixed position.
        while (!(items.get(position) instanceof MenuEntry) || !((MenuEntry) items.get(position)).actionName.equals(action)) {
            position++;
        }
        // The row may be off screen; scrolling and idling makes the list bind it so that a view
        // holder exists.
        menu.scrollToPosition(position);
        idle(activity);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(activity);
        // Returns the intent Robolectric recorded for the activity the click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeLooksUpTheTypedWordAndTheDrawerOpensItsScreens() {
        DictionaryActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager has three pages, and the first one is titled Home.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(0).toString());

        // Typing alone triggers the lookup: the meaning appears without any button press.
        activity.getSearchField().setText("house");
        TextView meaning = activity.homeFragment.getView().findViewById(R.id.meaning);
        assertEquals("Haus", meaning.getText().toString());

        // "k77" chooses search mode (default true) or add mode; a long press flips it, and the
        // icon follows, showing the add icon when search was on before and the search icon
        // otherwise.
        boolean search = PreferenceStore.getBoolean(activity, "k77", true);
        activity.homeFragment.actionButton.performLongClick();
        assertEquals(!search, PreferenceStore.getBoolean(activity, "k77", true));
        assertEquals(search ? R.drawable.ic_add_white_24dp : R.drawable.ic_search_white_24dp,
                shadowOf(activity.homeFragment.actionButton.getDrawable()).getCreatedFromResId());

        // menu_button opens the drawer at the start edge; idle lets the slide finish before rows
        // are clicked.
        activity.findViewById(R.id.menu_button).performClick();
        idle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        Intent spelling = clickMenu(activity, "onSpellingGameClick");
        assertEquals(ActivitySpellingTest.class.getName(), spelling.getComponent().getClassName());
        activity.findViewById(R.id.menu_button).performClick();
        idle(activity);
        Intent settings = clickMenu(activity, "onSettingClick");
        assertEquals(ActivitySettings.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries tab 0; the default of -1 tells a missing extra apart from 0.
        assertEquals(0, settings.getIntExtra("tab", -1));

        // With "a11" on, back shows an exit dialog instead of finishing; the dialog is a fragment,
        // so it is looked for among the activity's fragments.
        PreferenceStore.putBoolean(activity, "a11", true);
        activity.onBackPressed();
        idle(activity);
        boolean exitDialog = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            exitDialog |= fragment instanceof com.rey.material.app.DialogFragment;
        }
        assertTrue(exitDialog);
        assertFalse(activity.isFinishing());
    }

    /**
     * A found word can be spoken, shared and web-searched, and goes into the search history once,
     * while "k79" is on; the Spelling Test's "Searched Words" then asks it.
     */
    @Test
    public void homeWordButtonsAndTheSearchHistory() throws InterruptedException {
        DictionaryActivity activity = start();
        View buttons = activity.homeFragment.getView().findViewById(R.id.word_buttons);
        // An unknown word hides the word buttons, and a found word shows them.
        activity.getSearchField().setText("qwzx");
        assertEquals(View.GONE, buttons.getVisibility());
        activity.getSearchField().setText("house");
        assertEquals(View.VISIBLE, buttons.getVisibility());
        buttons.findViewById(R.id.speak_button).performClick();
        // The spoken text is read back through Robolectric's TextToSpeech shadow.
        assertEquals(Collections.singletonList("house"), shadowOf(activity.textToSpeech).getSpokenTextList());
        buttons.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped intent carries the word as its text.
        assertEquals("house", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        buttons.findViewById(R.id.web_search_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web search opens a URL whose q parameter is "define " followed by the word.
        assertEquals("define house", web.getData().getQueryParameter("q"));

        // house is searched three times and tree once while "k79" is on, then water once with it
        // off: house must be stored once, tree once and water not at all.
        activity.getSearchField().setText("tree");
        activity.getSearchField().setText("house");
        PreferenceStore.putBoolean(activity, "k79", false);
        activity.getSearchField().setText("water");
        String[][] expected = {{"house", "1"}, {"tree", "1"}, {"water", "0"}};
        for (String[] row : expected) {
            // type = 0 selects search-history rows; the word is passed as a bound argument.
            Cursor cursor = activity.database.query("SELECT count(*) FROM event_history WHERE type = 0 AND word = ?", row[0]);
            cursor.moveToFirst();
            assertEquals(row[0], Integer.parseInt(row[1]), cursor.getInt(0));
            cursor.close();
        }

        activity.findViewById(R.id.menu_button).performClick();
        idle(activity);
        // The drawer's intent is built into the spelling screen, so it starts as a user would
        // reach it.
        ActivitySpellingTest spelling = Robolectric.buildActivity(ActivitySpellingTest.class, clickMenu(activity, "onSpellingGameClick")).setup().get();
        spelling.onMenuItemClick(new RoboMenuItem(R.id.question_source));
        // The option tagged "2" chooses the question source, and the question asked must be a
        // meaning of a searched word.
        spelling.bottomSheet.getWindow().getDecorView().findViewWithTag("2").performClick();
        spelling.closeBottomSheet();
        spelling.findViewById(R.id.start).performClick();
        TextView question = spelling.findViewById(R.id.tv_question);
        // The question arrives off the main thread; this polls for up to about 5 s, idling the
        // main looper each round, until the text appears.
        for (int i = 0; i < 500 && question.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Either searched word's meaning may be asked, so both are accepted; the actual text is
        // the failure message.
        assertTrue(question.getText().toString(), Arrays.asList("Haus", "Baum").contains(question.getText().toString()));
    }

    /**
     * The drawer's Reading Assistant row and its word screens open; Home starts the launcher a
     * second time, over the drawer texture that the first start saved.
     */
    @Test
    public void drawerOpensTheReadingAssistantAndTheWordScreens() throws ClassNotFoundException {
        DictionaryActivity activity = start();
        activity.findViewById(R.id.menu_button).performClick();
        idle(activity);
        activity.findViewById(R.id.reading_assistant).performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityReadingAssistant.class.getName(), reading.getComponent().getClassName());
        // Each row pairs a drawer action with the first word its list must show, or null when the
        // screen is only opened.
        String[][] screens = {{"onHomeClick", null}, {"onCategory", null}, {"onIdiomsClick", "break the ice"}, {"onPrepositionClick", "behind"}};
        for (String[] screen : screens) {
            activity.findViewById(R.id.menu_button).performClick();
            idle(activity);
            Intent intent = clickMenu(activity, screen[0]);
            // The intent names the class as a string; the class is loaded and the activity built
            // so its setup runs.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(type, intent).setup().get();
            if (screen[1] != null) {
                ListView list = opened.findViewById(R.id.list);
                // The adapter's item is a Cursor positioned on the requested row, here the first.
                Cursor first = (Cursor) list.getAdapter().getItem(0);
                // Both lists hold exactly three rows in the sample database.
                assertEquals(3, list.getAdapter().getCount());
                assertEquals(screen[1], first.getString(first.getColumnIndex("word")));
            }
        }
    }

    /**
     * In add mode the action button opens the form: a new word is stored with wordid = _id + 333,
     * a known word only gets the new meaning.
     */
    @Test
    public void actionButtonInAddModeAddsOrEditsTheTypedWord() {
        DictionaryActivity activity = start();
        // With "k77" false, the action button is in add mode, so a tap opens the form instead of
        // searching.
        PreferenceStore.putBoolean(activity, "k77", false);
        String[][] entries = {{"lamp", "Lampe"}, {"lamp", "Leuchte"}};
        for (String[] entry : entries) {
            activity.getSearchField().setText(entry[0]);
            activity.homeFragment.actionButton.performClick();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            // The form arrives prefilled with the typed word, so only the meaning is entered.
            assertEquals(entry[0], ((EditText) form.findViewById(R.id.add_word)).getText().toString());
            ((EditText) form.findViewById(R.id.add_meaning)).setText(entry[1]);
            // The first pass adds lamp and the second edits it; in both cases exactly one row
            // exists and wordid - _id is 333, so for example _id 5 gives wordid 338, and an edit
            // keeps both the row and its wordid.
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(activity);
            TextView meaning = activity.homeFragment.getView().findViewById(R.id.meaning);
            assertEquals(entry[1], meaning.getText().toString());
            Cursor cursor = activity.database.query("SELECT count(*), min(wordid - _id) FROM words WHERE word = ?", entry[0]);
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(333, cursor.getInt(1));
            cursor.close();
        }
    }
}
