package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.util.HashMap;
import java.util.Locale;

import models.ItemTag;

/**
 * Base activity with the two text-to-speech voices (English for words, German for meanings) and
 * a sheet that slides up from the bottom of the screen for settings and results.
 */
public abstract class BottomSheetActivity extends BannerAppCompatActivity {

    public TextToSpeech textToSpeech;
    public TextToSpeech fallbackTextToSpeech;
    public HashMap<String, String> speechParams = new HashMap<>();

    public Dialog bottomSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Words are spoken in US English, meanings in German; each engine sets its language once
        // its own init succeeds.
        textToSpeech = createSpeech(Locale.US);
        fallbackTextToSpeech = createSpeech(Locale.GERMAN);
    }

    private TextToSpeech createSpeech(final Locale locale) {
        // The listener must reach the engine it is passed to, which does not exist yet when the
        // listener is made; the array holds it once the constructor returns.
        final TextToSpeech[] engine = new TextToSpeech[1];
        engine[0] = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    engine[0].setLanguage(locale);
                } else {
                    // Request 101: DBhandlerActivity offers to install the missing voice data.
                    startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 101);
                }
            }
        });
        engine[0].setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(final String utteranceId) {
                // Utterance callbacks do not come on the main thread, so onUtteranceDone is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUtteranceDone(utteranceId);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        return engine[0];
    }

    /**
     * Speaks text with the given engine; params carries the utterance id that onUtteranceDone
     * gets back when the text has been spoken.
     */
    public void speak(String text, TextToSpeech engine, HashMap<String, String> params) {
        // QUEUE_FLUSH drops whatever this engine is still saying, so only the latest text is
        // heard.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Called on the main thread when an utterance has been spoken.
     */
    public void onUtteranceDone(String utteranceId) {
    }

    /**
     * Null is accepted, for an engine that was never made.
     */
    public static void shutdownSpeech(TextToSpeech engine) {
        if (engine != null) {
            engine.stop();
            engine.shutdown();
        }
    }

    /**
     * Makes the sheet: a dialog across the bottom of the screen. Closing it in any way runs
     * onBottomSheetDismissed.
     */
    public void setupBottomSheet() {
        // The dialog is made once; later calls reuse it with its dismiss listener.
        if (bottomSheet != null) {
            return;
        }
        bottomSheet = new Dialog(this);
        bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBottomSheetDismissed();
            }
        });
    }

    /**
     * Shows the layout in the sheet and returns its view, so the caller can fill it in. The
     * layout's android:onClick handlers are methods of this activity.
     */
    public View showBottomSheet(int layoutRes) {
        setupBottomSheet();
        // Inflated without a parent, so the root's layout width and height do not apply; the
        // window size set below decides.
        View view = getLayoutInflater().inflate(layoutRes, null);
        // Each call replaces the sheet's content, so one layout is shown at a time.
        bottomSheet.setContentView(view);
        Window window = bottomSheet.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheet.show();
        return view;
    }

    public void closeBottomSheet() {
        // Does nothing when the sheet was never made or is already closed.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    /**
     * Runs when the sheet has closed.
     */
    public void onBottomSheetDismissed() {
    }

    /**
     * Shares the item's text with another app.
     */
    public void shareItem(ItemTag item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, item.text);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onDestroy() {
        // The sheet goes with the screen; that is no dismissal by the user, so the hook stays quiet.
        if (bottomSheet != null) {
            bottomSheet.setOnDismissListener(null);
            bottomSheet.dismiss();
        }
        super.onDestroy();
    }
}
