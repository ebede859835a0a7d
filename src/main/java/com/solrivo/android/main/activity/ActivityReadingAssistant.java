/*
 * Drives a speech-listening screen and two bottom-sheet settings that are kept through
 * PreferenceStore. refreshUi creates a SpeechRecognizer and makes the RecognitionProgressView its
 * listener, with a ProgressViewCallback attached to the view. onCreate builds the recognition
 * intent that startListening later hands to that recognizer. The options popup opens one of two
 * bottom sheets and checks the box that matches the value stored under "a24" or "a26". The
 * radio-click handlers write the chosen value back and re-check the matching box through
 * setCheckedOptions. onDestroy stops and destroys the recognizer made in refreshUi.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.mobtop.android.german.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.RecyclerItemAnimator;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * Activity that listens to the user's speech and manages the spelling question settings.
 */
public class ActivityReadingAssistant extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {

    public static final int DEFAULT_VALUE = 0;

    public RecognitionProgressView progressView;
    /**
     * Root view of whichever bottom sheet onMenuItemClick last showed; setCheckedOptions and the
     * radio handlers look up their check boxes in it, so they act on that sheet.
     */
    public View popupView;
    /**
     * Built once in onCreate and reused by every startListening call.
     */
    public Intent speechIntent;
    /**
     * Created in refreshUi and released in onDestroy; it stays null until refreshUi runs.
     */
    public SpeechRecognizer speechRecognizer;

    public ActivityReadingAssistant() {
        new ArrayList<>();
    }

    @Override
    public final void reloadData() {
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void refreshUi() {

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
           recyclerView.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerColor(this)));

        recyclerView.setItemAnimator(new RecyclerItemAnimator());

        // One color per bar of the progress view, paired index by index with the five heights
        // below.
        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };

        // Maximum bar heights in dp, one per color above.
        int[] heights = {20, 24, 18, 23, 16};
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        progressView = findViewById(R.id.recognition_view);
        speechRecognizer.setRecognitionListener(progressView);
        progressView.setRecognitionListener(new ProgressViewCallback(this, 1));
        progressView.setColors(colors);
        progressView.setBarMaxHeightsInDp(heights);

        // Scale the progress view dimensions by the view's factor
        float scale = progressView.density;
        // Each size is a dp count times the view's density, truncated to int; at density 2.75, for
        // example, the rotation radius becomes (int) 27.5 = 27 and the other three become (int)
        // 5.5 = 5.
        progressView.circleRadius = (int) (2 * scale);
        progressView.idleStateAmplitude = (int) (2 * scale);
        progressView.spacing = (int) (2 * scale);
        progressView.rotationRadius = (int) (10 * scale);
        progressView.play();

        prepareLayout();

        // The data load runs on its own thread, so refreshUi returns before that load finishes.
        new Thread(new LoadDataTask(23, this)).start();
        loadBannerAd("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final void onSessionStart() {
    }

    @Override
    public final void showAppDialog(int dialogId) {

    }

    /**
     * Writes under "a26", the key onMenuItemClick reads (default 20) to decide which count box to
     * check.
     */
    public final void saveWordCount(int wordCount) {
        PreferenceStore.putInt(this, "a26", wordCount);
    }

    /**
     * Maps index 0 to cb_option1 through index 5 to cb_option6 in the shown sheet. Any exception,
     * such as popupView being null or an array shorter than six, is printed and ignored. Boxes set
     * before the exception keep their new state.
     */
    public final void setCheckedOptions(boolean[] optionsChecked) {
        try {
            CompoundButton checkBox = popupView.findViewById(R.id.cb_option1);
            checkBox.setChecked(optionsChecked[0]);
            checkBox = popupView.findViewById(R.id.cb_option2);
            checkBox.setChecked(optionsChecked[1]);
            checkBox = popupView.findViewById(R.id.cb_option3);
            checkBox.setChecked(optionsChecked[2]);
            checkBox = popupView.findViewById(R.id.cb_option4);
            checkBox.setChecked(optionsChecked[3]);
            checkBox = popupView.findViewById(R.id.cb_option5);
            checkBox.setChecked(optionsChecked[4]);

            checkBox = popupView.findViewById(R.id.cb_option6);
            checkBox.setChecked(optionsChecked[5]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Mutes the notification and music streams, hides the progress view, then starts recognition
     * with the onCreate intent. In this class it is reached from onStartCheckClick only while
     * RECORD_AUDIO is granted.
     */
    public final void startListening() {
        // Mute notification and music streams before listening
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        progressView.setVisibility(View.GONE);
        speechRecognizer.startListening(speechIntent);
    }

    /**
     * The view argument is not read, which is why onGenerateQuestionAgain can pass null.
     */
    public void onCloseMCQResultBootmSheet(View view) {

        closeBottomSheet();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        Util.setupWindow(this);
        setContentView(R.layout.activity_reading_assistant);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught and printed.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Asks for free-form recognition in "en"; the calling-package extra identifies this app to
        // the recognition service.
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        Util.setupContent(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.prontest_menu, menu);
        Util.styleMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // speechRecognizer is null if refreshUi never ran; the exception is caught so
        // super.onDestroy still runs.
        try {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Handles the sheet's regenerate button by closing the sheet through
     * onCloseMCQResultBootmSheet.
     */
    public void onGenerateQuestionAgain(View view) {
        onCloseMCQResultBootmSheet(null);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int sourcePosition;
        switch (item.getItemId()) {
            // Positions 0 to 3 stored under "a24" (default 0) check cb_option1 to cb_option4. Any
            // other stored value leaves every box unchecked.
            case R.id.question_source:
                popupView = showBottomSheet(R.layout.mcq_question_source);

                sourcePosition = PreferenceStore.getInt(this, "a24", 0);
                switch (sourcePosition) {
                    case 0:
                        CompoundButton checkBox = popupView.findViewById(R.id.cb_option1);
                        checkBox.setChecked(true);

                        break;


                    case 1:
                        checkBox = popupView.findViewById(R.id.cb_option2);
                        checkBox.setChecked(true);
                        break;
                    case 2:
                        checkBox = popupView.findViewById(R.id.cb_option3);
                        checkBox.setChecked(true);
                        break;
                    case 3:
                        checkBox = popupView.findViewById(R.id.cb_option4);
                        checkBox.setChecked(true);
                        break;

                }


                return true;

            case R.id.number_of_question:
                popupView = showBottomSheet(R.layout.mcq_question_number_setting);
                // The stored count is matched against the six fixed counts below. For example, 25
                // checks cb_option4, and a count outside the list checks nothing.
                int wordCount = PreferenceStore.getInt(this, "a26", 20);
                ((TextView) popupView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
                // options[i] labels text_view_option(i+1). These counts, the switch below and
                // onSettingRadioClick must all keep the same order.
                int[] options = {10, 15, 20, 25, 30, 50};

                int[] textViewId = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4,
                        R.id.text_view_option5, R.id.text_view_option6};
                for (int i = 0; i < 6; i++) {
                    TextView textView = popupView.findViewById(textViewId[i]);
                    textView.setText(options[i] + " words for Spelling");
                }

                switch (wordCount) {
                    case 10:
                        CompoundButton checkBox = popupView.findViewById(R.id.cb_option1);
                        checkBox.setChecked(true);
                        break;
                    case 15:
                        checkBox = popupView.findViewById(R.id.cb_option2);
                        checkBox.setChecked(true);
                        break;
                    case 20:
                        checkBox = popupView.findViewById(R.id.cb_option3);
                        checkBox.setChecked(true);
                        break;
                    case 25:
                        checkBox = popupView.findViewById(R.id.cb_option4);
                        checkBox.setChecked(true);
                        break;
                    case 30:
                        checkBox = popupView.findViewById(R.id.cb_option5);
                        checkBox.setChecked(true);
                        break;
                    case 50:
                        checkBox = popupView.findViewById(R.id.cb_option6);
                        checkBox.setChecked(true);
                        break;


                }


                return true;
        }


        // Any other item returns false, so the popup menu treats the click as not consumed.
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every other item, including the home-as-up button, finishes the activity.
        if (item.getItemId() == R.id.action_option_menu) {
            showPopup(findViewById(item.getItemId()));

            return true;
        } else {
            finish();
            return true;
        }

    }

    /**
     * The tag holds a 1-based position as text. Tag "3", for example, checks the third box and
     * stores 2 under "a24", the 0-based value that onMenuItemClick reads back.
     */
    public void onSettingQuestionSourceRadioButton(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        boolean[] optionsChecked = new boolean[4];
        optionsChecked[position - 1] = true;
        setCheckedOptions(optionsChecked);

        switch (position) {
            case 1:
                PreferenceStore.putInt(this, "a24", 0);
                break;
            case 2:
                PreferenceStore.putInt(this, "a24", 1);
                break;
            case 3:
                PreferenceStore.putInt(this, "a24", 2);
                break;
            case 4:
                PreferenceStore.putInt(this, "a24", 3);
                break;

        }

    }

    /**
     * Tags "1" to "6" pick 10, 15, 20, 25, 30 or 50 in order; tag "4", for example, checks
     * cb_option4 and saves 25. A tag that is not a number from 1 to 6 throws before anything is
     * stored.
     */
    public void onSettingRadioClick(View view) {

        int position = Integer.parseInt(view.getTag().toString());
        boolean[] optionsChecked = new boolean[6];
        optionsChecked[position - 1] = true;
        setCheckedOptions(optionsChecked);
        switch (position) {

            case 1:
                saveWordCount(10);
                break;
            case 2:
                saveWordCount(15);
                break;
            case 3:
                saveWordCount(20);
                break;
            case 4:
                saveWordCount(25);
                break;
            case 5:
                saveWordCount(30);
                break;
            case 6:
                saveWordCount(50);
                break;
        }


    }


    /**
     * Without the permission, a toast appears when the system says a rationale is due; otherwise
     * the permission is requested with request code 1. This method calls startListening only when
     * the permission is already granted.
     */
    public void onStartCheckClick(View view) {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Requires RECORD_AUDIO permission", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);

            }
        } else {
            startListening();
        }
    }

    @Override
    public final void onContentReady() {


    }

    /**
     * Once an utterance other than "dead_end" finishes, the meaning text is spoken again under the
     * id "dead_end". The completion of that repeat returns early here, so the text is repeated
     * once and no more.
     */
    @Override
    public final void onUtteranceDone(String utteranceId) {
        if (utteranceId.equals("dead_end")) {
            return;
        }

        TextView meaning = findViewById(R.id.meaning);
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        // Uses the shared speechParams, so the utterance id set here stays in the map for later
        // speak calls that reuse it.
        speak(meaning.getText().toString(), fallbackTextToSpeech, speechParams);


    }

    /**
     * Removes the question_type and time_frame items from spelling_menu before showing, and routes
     * clicks to onMenuItemClick.
     */
    public void showPopup(View view) {

        PopupMenu popup = Util.createPopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.spelling_menu, menu);
        menu.removeItem(R.id.question_type);
        menu.removeItem(R.id.time_frame);
        popup.show();
    }


}
