package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.view.View;

/**
 * Recognizer events as the recognition view passes them on. Case 1 (reading assistant): the view
 * shows while the recognizer is ready for speech and hides when the speech has ended or failed.
 */
public class ProgressViewCallback implements RecognitionListener {

    private final ActivityReadingAssistant activity;
    private final int type;

    public ProgressViewCallback(ActivityReadingAssistant activity, int type) {
        this.activity = activity;
        this.type = type;
    }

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
        showProgress(false);
    }

    @Override
    public void onResults(Bundle results) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
