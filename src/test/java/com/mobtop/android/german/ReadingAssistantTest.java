/*
 * Walks the reading assistant screen through its menu sheets, the microphone permission, listening
 * and result handling in one Robolectric test. Preferences are written before the activity is
 * built, so the sheets open with known selections. The sheets are reached through onMenuItemClick
 * and the shared bottomSheet field, and each sheet is closed before the next one opens. Speech
 * results are fed through the shadow of the latest recognizer. Both text-to-speech fields are then
 * checked through their shadows for exactly what they spoke.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivityReadingAssistant;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReadingAssistantTest {

    @Test
    public void settingsListeningAndReadingTheMeaning() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored value of 2 is expected to check the third option in the source sheet: the
        // option number is the stored value plus one.
        PreferenceStore.putInt(app, "a24", 2);
        ActivityController<ActivityReadingAssistant> controller = Robolectric.buildActivity(ActivityReadingAssistant.class).setup();
        ActivityReadingAssistant activity = controller.get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list.getLayoutManager());
        assertTrue(activity.findViewById(R.id.recognition_view) instanceof RecognitionProgressView);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        // The question source sheet shows the stored source; a tap stores the new one.
        activity.onMenuItemClick(new RoboMenuItem(R.id.question_source));
        View sheet = activity.bottomSheet.getWindow().getDecorView();
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option3)).isChecked());
        // Tag "2" is the second option, and it stores 1 under the same key: the same
        // value-plus-one rule, read the other way.
        sheet.findViewWithTag("2").performClick();
        assertEquals(1, PreferenceStore.getInt(activity, "a24", 0));
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option2)).isChecked());
        activity.closeBottomSheet();

        // The number of words: 20 until another count is chosen.
        activity.onMenuItemClick(new RoboMenuItem(R.id.number_of_question));
        sheet = activity.bottomSheet.getWindow().getDecorView();
        // With no count stored yet, the sheet checks its third option; clicking the sixth option's
        // tag stores 50.
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option3)).isChecked());
        assertEquals("50 words for Spelling", ((TextView) sheet.findViewById(R.id.text_view_option6)).getText().toString());
        sheet.findViewWithTag("6").performClick();
        assertEquals(50, PreferenceStore.getInt(activity, "a26", 20));
        activity.closeBottomSheet();

        // Start asks for the microphone first; once it is granted, start listens.
        ShadowActivity shadow = shadowOf(activity);
        // Without RECORD_AUDIO the first tap only requests the permission, so the recognizer has
        // not received an intent yet.
        activity.findViewById(R.id.start).performClick();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNull(recognizer.getLastRecognizerIntent());
        shadow.grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.start).performClick();
        assertEquals("en", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The progress view hides while the recognizer starts, and it is expected back only once
        // the recognizer reports it is ready for speech.
        assertEquals(View.GONE, activity.progressView.getVisibility());
        recognizer.triggerOnReadyForSpeech(null);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        // The best result: its meaning shows, the word is spoken, then the meaning once.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("house", "mouse")));
        recognizer.triggerOnResults(results);
        // Idles several times so that tasks queued while earlier ones run are also executed before
        // the checks.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView meaning = activity.findViewById(R.id.meaning);
        assertEquals("Haus", meaning.getText().toString());
        // Only the best candidate is used: "mouse" is never spoken. The word goes to textToSpeech
        // and its meaning, once, to fallbackTextToSpeech.
        assertEquals(Collections.singletonList("house"), shadowOf(activity.textToSpeech).getSpokenTextList());
        assertEquals(Collections.singletonList("Haus"), shadowOf(activity.fallbackTextToSpeech).getSpokenTextList());
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("qwzx")));
        // A word with no dictionary entry shows the no-meaning message. This is checked without
        // idling, so the text must be set while the results are being handled.
        recognizer.triggerOnResults(results);
        assertEquals(activity.getString(R.string.no_meaning_found), meaning.getText().toString());

        // Closing the screen releases the recognizer.
        controller.destroy();
        assertTrue(recognizer.isDestroyed());
    }
}
