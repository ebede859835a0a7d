package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;

/**
 * Recognizer events as the recognition view passes them on. Case 1 (reading assistant): the view
 * shows while the recognizer is ready for speech and hides when the speech has ended or failed;
 * the best result's meaning is shown and the heard word spoken, and onUtteranceDone then speaks
 * the meaning.
 */
public class ProgressViewCallback implements RecognitionListener {

    private final ActivityReadingAssistant activity;
    private final int type;

    public ProgressViewCallback(ActivityReadingAssistant activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Only type 1 shows the progress view; other types leave it untouched.
     */
    private void showProgress(boolean shown) {
        if (type == 1) {
            activity.progressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        showProgress(true);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        showProgress(false);
    }

    @Override
    public void onError(int error) {
        // An error hides the view as well, so a failed attempt leaves no progress view showing.
        showProgress(false);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Other types, or a recognition with no hypotheses, change nothing.
        if (type != 1 || heard == null || heard.isEmpty()) {
            return;
        }
        // The first hypothesis is the recognizer's most confident one.
        String word = heard.get(0);
        // The heard word is looked up as English.
        String meaning = Util.getMeaning(word, "en");
        ((TextView) activity.findViewById(R.id.meaning)).setText(meaning == null ? activity.getString(R.string.no_meaning_found) : meaning);
        // The "heard" utterance id lets onUtteranceDone recognise this utterance and then speak
        // the meaning.
        activity.speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "heard");
        activity.speak(word, activity.textToSpeech, activity.speechParams);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
