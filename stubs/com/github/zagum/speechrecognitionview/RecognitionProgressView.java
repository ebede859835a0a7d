/*
 * Stand-in for the speech-recognition animation view (com.github.zagum speech-recognition-view,
 * not served). It draws one dot per colour, side by side, and grows each dot with the loudness
 * the recognizer reports; every recognizer callback is passed on to the listener set with
 * setRecognitionListener.
 */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * In this stub, the recognizer callbacks call the listener with no null check, so
 * setRecognitionListener must come before the view gets any callback. Dot radius is circleRadius
 * plus idleStateAmplitude plus half the scaled bar height times level, so at level 0 (silence or
 * end of speech) every dot still has radius circleRadius + idleStateAmplitude. No animation runs,
 * and rotationRadius only adds to the measured height.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    /** Pixels per dp, for the sizes given in dp. */
    public float density;
    /** Sizes in pixels. */
    public int circleRadius;
    public int spacing;
    public int idleStateAmplitude;
    public int rotationRadius;

    private RecognitionListener recognitionListener;
    private int[] colors = {0xFF000000};
    private int[] barMaxHeights = {0};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;
    private boolean playing;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        circleRadius = (int) (5 * density);
        spacing = (int) (11 * density);
        idleStateAmplitude = (int) (3 * density);
        rotationRadius = (int) (25 * density);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognitionListener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeights = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadius = (int) (radius * density);
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = (int) (spacing * density);
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleStateAmplitude = (int) (amplitude * density);
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadius = (int) (radius * density);
    }

    /** Starts drawing with the sizes set so far. */
    public void play() {
        playing = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = colors.length * (2 * circleRadius + spacing);
        int height = 2 * (circleRadius + idleStateAmplitude + rotationRadius);
        for (int h : barMaxHeights) {
            height = Math.max(height, (int) (h * density) + 2 * circleRadius);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!playing) {
            return;
        }
        float x = (getWidth() - colors.length * (2 * circleRadius + spacing) + spacing) / 2f + circleRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            int maxHeight = (int) (barMaxHeights[i % barMaxHeights.length] * density);
            paint.setColor(colors[i]);
            canvas.drawCircle(x, y, circleRadius + idleStateAmplitude + level * maxHeight / 2f, paint);
            x += 2 * circleRadius + spacing;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        recognitionListener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        recognitionListener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The recognizer reports about -2 dB for silence up to 10 dB for loud speech.
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
        recognitionListener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        recognitionListener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        level = 0;
        invalidate();
        recognitionListener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        recognitionListener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        recognitionListener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        recognitionListener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        recognitionListener.onEvent(eventType, params);
    }
}
