package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.speech.RecognizerIntent;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;

import models.ItemTag;

@RunWith(RobolectricTestRunner.class)
public class ReadingAssistantTest {

    @Test
    public void settingsListeningAndReadingTheMeaning() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.putInt(app, "a24", 2);
        ActivityReadingAssistant activity = Robolectric.buildActivity(ActivityReadingAssistant.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list.getLayoutManager());
        assertTrue(activity.findViewById(R.id.recognition_view) instanceof RecognitionProgressView);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        // The question source sheet shows the stored source; a tap stores the new one.
        activity.onMenuItemClick(new RoboMenuItem(R.id.question_source));
        View sheet = activity.bottomSheet.getWindow().getDecorView();
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option3)).isChecked());
        sheet.findViewWithTag("2").performClick();
        assertEquals(1, PreferenceStore.getInt(activity, "a24", 0));
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option2)).isChecked());
        activity.closeBottomSheet();

        // The number of words: 20 until another count is chosen.
        activity.onMenuItemClick(new RoboMenuItem(R.id.number_of_question));
        sheet = activity.bottomSheet.getWindow().getDecorView();
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_option3)).isChecked());
        assertEquals("50 words for Spelling", ((TextView) sheet.findViewById(R.id.text_view_option6)).getText().toString());
        sheet.findViewWithTag("6").performClick();
        assertEquals(50, PreferenceStore.getInt(activity, "a26", 20));
        activity.closeBottomSheet();

        // Start asks for the microphone first; once it is granted, start listens.
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.start).performClick();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNull(recognizer.getLastRecognizerIntent());
        shadow.grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.start).performClick();
        assertEquals("en", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(View.GONE, activity.progressView.getVisibility());
        recognizer.triggerOnReadyForSpeech(null);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        // A word read from its list row's mic ("b4": then its meaning): the meaning follows once.
        PreferenceStore.putBoolean(activity, "b4", true);
        ((TextView) activity.findViewById(R.id.meaning)).setText("Haus");
        View mic = new View(activity);
        mic.setTag(new ItemTag(7, "house"));
        activity.onMicClick(mic);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowTextToSpeech words = shadowOf(activity.textToSpeech);
        ShadowTextToSpeech meanings = shadowOf(activity.fallbackTextToSpeech);
        assertEquals(Collections.singletonList("house"), words.getSpokenTextList());
        assertEquals(Collections.singletonList("Haus"), meanings.getSpokenTextList());
    }
}
