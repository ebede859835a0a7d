/*
 * Drives the pronunciation game screen under Robolectric with one stored word and fake speech
 * results, and checks how ranked recognition candidates are scored. The setup stores the word,
 * selects its source, grants the microphone and waits for the word to appear. Each test then calls
 * say() to tap the listen button and feed a ranked candidate list to the latest shadow recognizer,
 * and reads labels back through text(). Both tests depend on the same order of steps: a tap must
 * come before the results, and the main looper is idled after each result so the screen has
 * updated before the asserts run.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.ActivityProntest;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProntestTest {
    ActivityProntest activity;

    /**
     * The words come from the search history (source 2 of the sheet, stored 1), which holds
     * only "house".
     */
    @Before
    public void startWithHouse() throws Exception {
        ContentValues values = new ContentValues();
        values.put("word", "house");
        values.put("meaning", "Haus");
        // A fresh database for this test's app, whatever earlier tests left in the shared one.
        AppUtils.loadDatabase(RuntimeEnvironment.getApplication()).insert("event_history", values);
        PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "a24", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(ActivityProntest.class).setup().get();
        // Polls up to 500 times, sleeping 10 ms so other threads can run and then running queued
        // main-looper work. The loop stops as soon as the word label has text, so the wait is
        // about five seconds at most.
        for (int i = 0; i < 500 && text(R.id.word).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void spokenCandidatesAreScoredUntilTheGameIsOver() {
        assertEquals("house", text(R.id.word));
        assertEquals("Haus", text(R.id.meaning));

        say("house", "haus");
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only during layout, so a manual measure and layout is
        // needed before findViewHolderForAdapterPosition can return the rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Both candidates count as matches, "haus" included, so each row costs -0, the total stays
        // 0 and the combo becomes 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("-0", ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.voice_cost)).getText().toString());
        }
        assertEquals("0", text(R.id.total));
        assertEquals("1", text(R.id.combo));

        // Two misses cost 5 for rank 1 plus 10 for rank 2, so the total drops from 0 to -15, as
        // the preview spells out, and the combo resets to 0.
        say("hose", "mouse");
        assertEquals("-15", text(R.id.total));
        assertEquals("-15 = 0 + 0 - 15", text(R.id.point_preview));
        assertEquals(activity.getString(R.string.score_calculation, "house"), text(R.id.calculation));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview).getVisibility());
        assertEquals("0", text(R.id.combo));

        // Pressing speak after a scored round is expected to take a further 20 points, from -15 to
        // -35.
        activity.findViewById(R.id.speak).performClick();
        assertEquals("-35", text(R.id.total));

        // 14 wrong candidates cost 5 * (1 + ... + 14) = 525 points: all ten lives.
        String[] wrong = new String[14];
        Arrays.fill(wrong, "mouse");
        say(wrong);
        assertEquals("0", text(R.id.life));
        AlertDialog gameOver = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gameOver.isShowing());
        assertEquals("Game Over", shadowOf(gameOver).getTitle().toString());
    }

    @Test
    public void lateMatchesCostTheRanksAboveAndThreeFirstRankHitsWinBackALife() {
        // Four misses cost 5 + 10 + 15 + 20 = 50, and the test expects that to take one life, from
        // 10 to 9.
        say("mouse", "hose", "horse", "haus");
        assertEquals("9", text(R.id.life));
        assertEquals("-50", text(R.id.total));

        // A match at rank 3 costs only the two ranks above it, 5 + 10 = 15, so -50 becomes -65 and
        // the matching row itself shows -0.
        say("mouse", "hose", "house");
        assertEquals("-65", text(R.id.total));
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        String[] costs = {"-5", "-10", "-0"};
        for (int i = 0; i < costs.length; i++) {
            assertEquals(costs[i], ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.voice_cost)).getText().toString());
        }

        // Three first-rank hits in a row: the life comes back only on the third, and the combo is
        // then reset to 0.
        say("house");
        say("house");
        assertEquals("9", text(R.id.life));
        say("house");
        assertEquals("10", text(R.id.life));
        assertEquals("0", text(R.id.combo));
    }

    /**
     * Simulates one listening round. The tap starts the recognizer, and the bundle lists the
     * candidates in rank order under RESULTS_RECOGNITION. The latest shadow recognizer delivers
     * them, and idling then runs what the screen posted in response.
     */
    private void say(String... candidates) {
        activity.findViewById(R.id.tap).performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(candidates)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
