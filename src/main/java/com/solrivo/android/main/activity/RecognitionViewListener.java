package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.german.R;

/**
 * Receives the recognizer's events through the recognition view of the pronunciation test. While
 * the user may speak, the view shows and a ten-second timer runs that ends the listening; the
 * results, or an error (no bundle), are scored by onRecognitionResults.
 */
class RecognitionViewListener implements RecognitionListener {
    final ActivityProntest activity;

    RecognitionViewListener(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        activity.recognitionView.setVisibility(View.VISIBLE);
        final TextView tap = activity.findViewById(R.id.tap);
        tap.setText("Speak now");
        // A new ten-second timer each time the recognizer is ready, ticking every second; with
        // 9500 ms left the text shows 9. On finish stopListening ends listening, so results or an
        // error follow.
        activity.timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tap.setText("Speak now (" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                activity.speechRecognizer.stopListening();
            }
        }.start();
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
    }

    @Override
    public void onError(int error) {
        // A null bundle tells onRecognitionResults that recognition failed.
        ActivityProntest.onRecognitionResults(activity, null);
    }

    @Override
    public void onResults(Bundle results) {
        ActivityProntest.onRecognitionResults(activity, results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
