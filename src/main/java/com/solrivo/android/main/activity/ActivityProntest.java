/*
 * Runs a pronunciation quiz. A word and its meaning are shown, the user speaks the word, and the
 * recognizer's list of candidates is scored against it. The score, lives and combo counter live in
 * this activity's fields. refreshUi connects the speech recognizer to an animated progress view
 * and starts question generation and data loading on background threads. onStartCheckClick begins
 * listening once audio permission is granted, and onRecognitionResults scores the answer, updates
 * the views and moves on to the next word. The menu handlers open bottom sheets that edit the word
 * source and word count stored in preferences.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.mobtop.android.german.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapters.WordListAdapter;
import ads.TemplateAdManager;
import models.WordEntry;

public class ActivityProntest extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Request code sent with the audio permission request; it only identifies that request.
     */
    private static final int REQUEST_PERMISSION_RECORD_AUDIO = 1;
    int startState = 1;
    View dialogView;
    /**
     * Starts at -1 so the first showNextWord call moves to index 0.
     */
    int wordIndex = -1;
    RecognitionProgressView recognitionView;
    Intent recognizerIntent;
    /**
     * bonus is added after an answer and is reset to 0 when no recognition candidate matched the
     * word.
     */
    int score = 0, bonus;
    /**
     * words is the quiz list. results holds the scored candidates from the last answer, which the
     * recycler lists.
     */
    List<WordEntry> words, results = new ArrayList<>();
    CountDownTimer timer;
    /**
     * lives starts at 10, the same ceiling the combo reward caps at. combo counts consecutive
     * answers whose first candidate matched.
     */
    int lives = 10, combo = 0;
    SpeechRecognizer speechRecognizer;
    WordListAdapter wordAdapter;
    private TemplateAdManager adManager;

    /**
     * Scores one recognition round. A null bundle costs 10 points and an empty candidate list
     * costs 5. Otherwise each candidate is ranked, and every candidate before the first match adds
     * its 1-based rank times 5 to the penalty. Example: candidates house, haus for the word haus
     * give a penalty of 5, with rows -5 and -0. Four misses give 5+10+15+20 = 50, which costs one
     * life.
     */
    static void onRecognitionResults(final ActivityProntest context, Bundle results) {
        // Without any words there is no entry at wordIndex to read, so the round is dropped with a
        // toast.
        if (context.words == null || context.words.size() == 0) {
            Util.showToast(context, "No word in the list, Please change word source", Toast.LENGTH_LONG);
            return;
        }

        ArrayList<String> resultList = null;
        if (results != null) {
            resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        }

        // Comparisons ignore case, so lowercasing here only changes the word shown in the
        // calculation text.
        String correctWord = context.words.get(context.wordIndex).getWord().toLowerCase();
        int penalty = 0;
        if (results == null) {
            context.score -= 10;
        } else if (resultList == null || resultList.size() == 0) {
            context.score -= 5;
        } else {
            context.findViewById(R.id.preview).setVisibility(View.VISIBLE);

            // Only the top candidate counts toward the combo. A match further down the list still
            // avoids penalty but resets the combo.
            if (resultList.get(0).equalsIgnoreCase(correctWord)) {
                context.combo++;
                if (context.combo == 3) {
                    context.combo = 0;
                    // three correct answers in a row earn a life, up to the starting count
                    context.lives = Math.min(context.lives + 1, 10);
                }
            } else {
                context.combo = 0;
            }

            context.results = new ArrayList<>();
            int index = 0;
            boolean matched = false;
            for (String word : resultList) {
                index++;
                // Once a match is found the flag stays true, so every later candidate is listed as
                // -0 and adds no penalty.
                if (!matched) {
                    matched = word.equalsIgnoreCase(correctWord);
                }
                if (!matched)
                    penalty += index * 5;

                context.results.add(
                        new WordEntry(word, matched ? "-0" : "-" + index * 5));
            }
            context.wordAdapter.setItems(context.results);
            // The bonus is kept only if some candidate matched.
            if (!matched) {
                context.bonus = 0;
            }
            // The text reads new = old + bonus - penalty; the old score is captured here, before
            // the next line updates it.
            String calc = context.score + " + " + context.bonus + " - " + penalty;
            context.score = context.score + context.bonus - penalty;
            calc = context.score + " = " + calc;
            ((TextView) context.findViewById(R.id.point_preview)).setText(calc);

            penalty = Math.abs(penalty);
            // Integer division: each full 50 penalty points removes one life, so a penalty under
            // 50 costs no life.
            context.lives -= penalty / 50;
            if (context.lives < 0)
                context.lives = 0;

            ((TextView) context.findViewById(R.id.calculation)).setText(context.getString(R.string.score_calculation, correctWord));

            // Posts a PreviewTimeoutRunnable on the shared main handler, to run 40 seconds after
            // the preview appears.
            context.mainHandler.postDelayed(new PreviewTimeoutRunnable(context), 40 * 1000);  // 40 seconds
        }

        // Posted to the life view so that the update runs on the UI thread.
        context.findViewById(R.id.life).post(new LifeViewUpdater(context));

        if (context.lives <= 0) {
            // no lives left
            context.runOnUiThread(new GameOverRunnable(context));
        }
        context.updateTotalView();

        // Cancelling the timer or stopping the recognizer may throw. The exception is printed and
        // the round still advances.
        try {
            context.timer.cancel();
            context.speechRecognizer.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Advances to the next word whatever the outcome, then refreshes the combo and hides the
        // recognition view.
        context.showNextWord();
        context.updateComboView();
        context.recognitionView.setVisibility(View.GONE);
    }

    final void updateComboView() {
        ((TextView) findViewById(R.id.combo)).setText("" + combo);
    }

    /**
     * Cycles through the list: after the last word the index wraps to 0. The display step runs on
     * the UI thread and resets the tap prompt.
     */
    final void showNextWord() {
        wordIndex++;
        if (wordIndex >= words.size())
            wordIndex = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Leaves the display unchanged when the list is absent or empty.
                if (words == null || words.size() == 0) {
                    return;
                }

                final WordEntry nw = words.get(wordIndex);
                TextView word = ((TextView) findViewById(R.id.word));
                TextView meaning = ((TextView) findViewById(R.id.meaning));

                word.setText(nw.getWord());
                meaning.setText(nw.getMeaning());

                TextView tap = ((TextView) findViewById(R.id.tap));

                tap.setVisibility(View.VISIBLE);
                tap.setText("Tap to speak");
                recognitionView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the word-source sheet and checks the option matching preference a24, which holds 0 to
     * 3. Any other stored value leaves no option checked.
     */
    private void showQuestionSourceSettings() {
        dialogView = showBottomSheet(R.layout.mcq_question_source);

        int questionSource = PreferenceStore.getInt(this, "a24", 0);

        switch (questionSource) {
            case 0:
                ((CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
                break;
            case 1:
                ((CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
                break;
            case 2:
                ((CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
                break;
            case 3:
                ((CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
                break;
        }
    }

    /**
     * Posts to the UI thread so the score can be refreshed from any caller's thread.
     */
    final void updateTotalView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.total)).setText("" + score);
            }
        });
    }

    protected String getSpeechLanguage() {
        return null;
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    /**
     * Builds the quiz screen: the recycler that lists scored candidates, then the speech
     * recognizer and its animated view. It then starts question generation and data loading on two
     * background threads, which run concurrently with each other.
     */
    @Override
    public void refreshUi() {

        RecyclerView wordRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        wordRecycler.setLayoutManager(mLayoutManager);
        wordRecycler.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerColor(this)));
        // The adapter starts with no items; onRecognitionResults fills it through setItems.
        wordRecycler.setAdapter(wordAdapter = new WordListAdapter(this, null, R.layout.voice_search_item));

        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };
        speechRecognizer =
                SpeechRecognizer.createSpeechRecognizer(this);

        recognitionView = (RecognitionProgressView) findViewById(R.id.recognition_view);

        // The recognizer reports to the progress view, which in turn reports to the listener set
        // on it next.
        speechRecognizer.setRecognitionListener(recognitionView);

        recognitionView.setRecognitionListener(new RecognitionViewListener(this));
        recognitionView.setColors(colors);
        // One maximum bar height in dp for each of the five colors above.
        int[] heights = {20, 24, 18, 23, 16};
        recognitionView.setBarMaxHeightsInDp(heights);
        recognitionView.setCircleRadiusInDp(2);
        recognitionView.setSpacingInDp(2);
        recognitionView.setIdleStateAmplitudeInDp(2);
        recognitionView.setRotationRadiusInDp(10);
        recognitionView.play();

        new Thread(
                new QuestionGenerator(this)
        ).start();

        prepareLayout();

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }

    protected void onSpeechReady() {

    }

    protected void onRecognitionStart() {

    }

    protected void onPartialResult(String partialResult, boolean isFinal) {

    }

    protected void onWordResult(boolean correct, WordEntry wordEntry) {

    }

    protected void onSpeechEnd() {

    }

    protected void onSpeechError(int errorCode) {

    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void showAppDialog(int id) {

    }

    /**
     * Chains speech: after any utterance other than dead_end, the meaning text is spoken with the
     * id dead_end, so the chain stops after one extra utterance.
     */
    @Override
    public void onUtteranceDone(String utteranceId) {
        if (utteranceId.equals("dead_end")) {
            return;
        }
        TextView meaning = ((TextView) findViewById(R.id.meaning));
        this.speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        speak(meaning.getText().toString(), fallbackTextToSpeech, this.speechParams);
    }

    public void onCloseMCQResultBootmSheet(View view) {
        closeBottomSheet();
    }

    /**
     * The theme is applied before super.onCreate so it is in place when the layout is inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prontest);

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A free-form English recognition request, reused by every onStartCheckClick.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");



        Util.setupWindow(this);


        adManager = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prontest_menu, menu);
        Util.styleMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the ad manager and the speech recognizer before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Closes the result sheet and starts a fresh QuestionGenerator thread.
     */
    public void onGenerateQuestionAgain(View view) {
        onCloseMCQResultBootmSheet(null);
        new Thread(
                new QuestionGenerator(this)
        ).start();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The question count is stored under a26 as the word count itself (10 to 50, default 20),
        // and the option matching it is checked.
        switch (item.getItemId()) {
            case R.id.question_source:
                showQuestionSourceSettings();
                break;
            case R.id.number_of_question:
                dialogView = showBottomSheet(R.layout.mcq_question_number_setting);
                int questionNumber = PreferenceStore.getInt(this, "a26", 20);

                ((TextView) dialogView.findViewById(R.id.text_number_of_words)).setText(
                        "Select Number of Words");
                int[] nos = {10, 15, 20, 25, 30, 50};
                int[] ids = {R.id.text_view_option1,
                        R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4,
                        R.id.text_view_option5, R.id.text_view_option6};
                for (int i = 0; i < nos.length; i++) {
                    ((TextView) dialogView.findViewById(ids[i])).setText(nos[i] +
                            " words for Spelling");
                }

                switch (questionNumber) {
                    case 10:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 15:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 20:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 25:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    case 30:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option5)).setChecked(true);
                        break;
                    case 50:
                        ((CompoundButton) dialogView.findViewById(R.id.cb_option6)).setChecked(true);
                        break;
                }
                break;
            default:
                // Returns false for items this handler does not know.
                return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item other than the option menu, including Up, closes the activity.
        if (item.getItemId() == R.id.action_option_menu) {
            showPopup(this.findViewById(item.getItemId()));
            return true;
        }
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            adManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View tags 1 to 4 map to the stored source values 0 to 3.
     */
    public void onSettingQuestionSourceRadioButton(View view) {
        int tag = Integer.parseInt(view.getTag().toString());

        boolean[] options = new boolean[4];
        options[tag - 1] = true;
        setCheckedOptions(options);
        PreferenceStore.putInt(this, "a24", tag - 1);
    }

    /**
     * View tags 1 to 6 select 10, 15, 20, 25, 30 or 50 words; for example, tag 3 stores 20.
     */
    public void onSettingRadioClick(View view) {
        int idx = Integer.parseInt(view.getTag().toString());
        boolean[] options = new boolean[6];
        options[idx - 1] = true;
        setCheckedOptions(options);
        switch (idx) {
            case 1:
                PreferenceStore.putInt(this, "a26", 10);
                break;
            case 2:
                PreferenceStore.putInt(this, "a26", 15);
                break;
            case 3:
                PreferenceStore.putInt(this, "a26", 20);
                break;
            case 4:
                PreferenceStore.putInt(this, "a26", 25);
                break;
            case 5:
                PreferenceStore.putInt(this, "a26", 30);
                break;
            case 6:
                PreferenceStore.putInt(this, "a26", 50);
                break;
        }
    }

    /**
     * Speaks the current word and charges 20 points for the hint, but only if speaking did not
     * throw. With preference b4 off, the utterance is tagged dead_end, so onUtteranceDone adds
     * nothing. With it on, the meaning is spoken next.
     */
    public void onSpeakClick(View view) {
        if (words == null || words.size() == 0) {
            Util.showToast(this, "No word in the list, Please change word source", Toast.LENGTH_LONG);
            showQuestionSourceSettings();
            return;
        }
        // A visible recognition view means a round is in progress, so the tap is ignored.
        if (recognitionView.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
           if (! PreferenceStore.getBoolean(this, "b4", false)) {
               speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
           } else {
               speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic");
           }
            speak(words.get(wordIndex).getWord(), textToSpeech, speechParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        score -= 20;
        updateTotalView();
    }

    public void onStartCheckClick(View view) {

        if (words == null || words.size() == 0) {
            Util.showToast(this, "No word in the list, Please change word source", Toast.LENGTH_LONG);
            showQuestionSourceSettings();
            return;
        }


        // Without audio permission, this either shows a rationale toast or requests the
        // permission. Listening starts only on a later tap, once permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Requires RECORD_AUDIO permission",
                        Toast.LENGTH_SHORT).show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_PERMISSION_RECORD_AUDIO);
            }
        } else {
            // Listening starts here. The previous round's preview stays hidden until
            // onRecognitionResults shows it again.
            speechRecognizer.startListening(recognizerIntent);
            recognitionView.setVisibility(View.GONE);
            TextView tap = ((TextView) findViewById(R.id.tap));
            tap.setText("Getting Ready..");
            findViewById(R.id.preview).setVisibility(View.GONE);

        }
    }


    /**
     * Applies state to the six options in order. An exception stops the remaining updates and is
     * only printed.
     */
    public void setCheckedOptions(boolean[] state) {
        try {
            ((CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(state[0]);
            ((CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(state[1]);
            ((CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(state[2]);
            ((CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(state[3]);
            ((CompoundButton) dialogView.findViewById(R.id.cb_option5)).setChecked(state[4]);
            ((CompoundButton) dialogView.findViewById(R.id.cb_option6)).setChecked(state[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the shared spelling menu without its question-type item, and this activity handles the
     * clicks.
     */
    public void showPopup(View view) {
        final PopupMenu popup = Util.createPopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.spelling_menu, popup.getMenu());

        popup.getMenu().removeItem(R.id.question_type);

        popup.show();
    }
}
