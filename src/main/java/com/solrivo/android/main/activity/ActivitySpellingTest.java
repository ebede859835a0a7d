/*
 * Runs a timed spelling game. A worker thread loads word sets into wordList, and each word's
 * letters are then shuffled into tappable circles that the player must tap in order to fill the
 * answer board. A java.util.Timer ticks every 100 ms through mainHandler, advancing elapsedMs and
 * the progress bar. The word ends when the time limit passes or the word is completed, and both
 * paths call showCorrectAnswer, which advances wordIndex and shows the result screen once the list
 * runs out. The fields wordIndex, charIndex, elapsedMs and score carry state between these steps.
 * The settings popup stops the countdown and writes choices to PreferenceStore.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.CircleCountView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivitySpellingTest extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener, listeners.RefreshListener {
  /**
   * Fallback source index passed to PreferenceStore.getInt for "a20" when onStartClick loads
   * words.
   */
  public static final int defaultValue = 0;
  /**
   * Position of the next expected letter in the current word, which is also the number of letters
   * already placed; checkLetter and showCorrectAnswer compare it to the word length.
   */
  int charIndex = 0;
  /**
   * Index into wordList of the word being played; once it reaches wordList.size() the game is
   * over.
   */
  int wordIndex = 0;
  LinearLayout board;
  TextView questionText;
  private ads.TemplateAdManager adTemplate;
  /**
   * One blank cell per letter of the answer, rebuilt by loadQuestion for each word and filled at
   * charIndex by checkLetter.
   */
  TextView[] letterViews;
  TextView nextQuestionText, scoreText, answerText, startGameText, bonusText, correctCountText, wrongCountText;
  View dialogView;
  ImageView rightArrow;
  View bottomBar;
  /**
   * Filled on the worker thread in onStartClick; it keeps its earlier contents when a new load
   * yields nothing.
   */
  List<WordEntry> wordList = new ArrayList<>();
  /**
   * Added to the score for each completed word, before the time bonus.
   */
  int pointsPerWord = 20;
  /**
   * Set by loadQuestion to four seconds per letter, so a 6-letter word gets 24000 ms.
   */
  int timeLimitMs = 0;
  /**
   * elapsedMs grows by 100 on each countdown tick and is reset to 0 for every word.
   */
  int score = 0, correctCount = 0, wrongCount = 0, elapsedMs = 0;

  ProgressBar progressBar;
  /**
   * Read in onCreate; loadQuestion uses it to pick the light or dark letter-cell background.
   */
  boolean lightBackground;
  LinearLayout questionBoard;

  LinearLayout levelFinishLayout;

  @Override
  public void refreshUi() {
    // Every view lookup has to come before resetGame, which writes to scoreText, correctCountText
    // and wrongCountText.
    board = findViewById(R.id.board);
    questionBoard = findViewById(R.id.question_board);

    questionText = findViewById(R.id.tv_question);
    levelFinishLayout = findViewById(R.id.level_finis_layout);
    scoreText = findViewById(R.id.totalScore);
    progressBar = findViewById(R.id.progress);
    answerText = findViewById(R.id.tv_answer);
    nextQuestionText = findViewById(R.id.nextQuestion);
    rightArrow = findViewById(R.id.right_arrow);
    bottomBar = findViewById(R.id.bottom_bar);
    startGameText = findViewById(R.id.tv_start_game);
    bonusText = findViewById(R.id.tv_bonus);
    correctCountText = findViewById(R.id.number_of_correct_ans);
    wrongCountText = findViewById(R.id.number_of_wrong_answer);
    resetGame();
    prepareLayout();
    // Created last; onResume wraps adTemplate.resume() in a try, so a null adTemplate there ends
    // in a caught exception.
    adTemplate = new ads.TemplateAdManager(this, null, findViewById(R.id.templateContainer));
  }

  protected void onReady() {

  }

  protected String getScreenName() {
    return null;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  protected void onOptionChanged(int optionId) {

  }

  /**
   * Pairs a word set's title, shown as the question, with the text of its first item, which is the
   * word the player spells.
   */
  private class WordEntry {
    String question;
    String answer;

    public WordEntry(String question, String answer) {
      this.question = question;
      this.answer = answer;
    }


  }

  protected void onConfigChanged(boolean refresh, models.WordItem configChanged) {

  }

  protected void onSetup() {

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

  public void onAnsClick(View view) {

    // The utterance id decides what onUtteranceDone does next: "dead_end" stops there, while
    // "list_item_mic" leads it to speak the question as well.
    if (!PreferenceStore.getBoolean(this, "b4", false)) {
      speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
    } else {
      speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic");
    }
    speak(((TextView) view).getText().toString(), textToSpeech, speechParams);

  }

  public void onCancelClick(View view) {
    finish();
  }

  public void onCloseMCQResultBootmSheet(View view) {
    closeBottomSheet();

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The theme is applied before super.onCreate so that views are built with it.
    Util.applyTheme(this);
    lightBackground = Util.isLightTheme(this);
    super.onCreate(savedInstanceState);
    try {
      // Hiding the action bar is wrapped in a try because getSupportActionBar may return null.
      getSupportActionBar().hide();
    } catch (Exception e) {
      e.printStackTrace();
    }
    setContentView(R.layout.activity_spelling);


  }

  @Override
  public void handleIntent(Intent intent) {

  }

  @Override
  public void onDestroy() {
    // Stopping the timer keeps ticks from posting view updates after the activity is destroyed.
    super.onDestroy();
    stopTimer();
    if(adTemplate != null){
      adTemplate.destroy();
    }
  }

  /**
   * Restarts from the first word: resetGame sets wordIndex to 0, and onStartClick then reloads
   * wordList with the current settings.
   */
  public void onGenerateQuestionAgain(View view) {
    onCloseMCQResultBootmSheet(null);
    resetGame();
    onStartClick(null);

  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.number_of_question) {
      dialogView = showBottomSheet(R.layout.mcq_question_number_setting);
      int numberOfWord = PreferenceStore.getInt(this, "a25", 20);
      ((TextView) dialogView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
      int[] allNumbers = new int[]{10, 15, 20, 25, 30, 50};
      int[] allViewIds = new int[]{R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4, R.id.text_view_option5, R.id.text_view_option6};

      for (int i = 0; i < allViewIds.length; i++) {
        ((TextView) dialogView.findViewById(allViewIds[i])).setText(allNumbers[i] + " words for Spelling");
      }

      // A stored count outside these six values leaves every option unchecked.
      switch (numberOfWord) {
        case 10:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
          break;
        case 15:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
          break;
        case 20:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
          break;
        case 25:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
          break;
        case 30:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option5)).setChecked(true);
          break;
        case 50:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option6)).setChecked(true);
          break;

      }
      return true;
    } else if (id == R.id.question_source) {
      dialogView = showBottomSheet(R.layout.mcq_question_source);
      TextView titleView = dialogView.findViewById(R.id.text_source);
      titleView.setText(" Word Source");
      // Source index 0 to 3, stored by onSettingQuestionSourceRadioButton as the tag minus one.
      int source = PreferenceStore.getInt(this, "a20", 0);
      switch (source) {
        case 0:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
          break;
        case 1:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
          break;
        case 2:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
          break;
        case 3:
          ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
          break;
      }
      return true;
    } else if (id == R.id.question_type) {
      dialogView = showBottomSheet(R.layout.mcq_type_setting);

      ((TextView) dialogView.findViewById(R.id.numb_questions)).setText(PreferenceStore.getInt(this, "a25", 20) + " words");
      TextView titleView = dialogView.findViewById(R.id.text_type);
      titleView.setText("Word Type");
      ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(PreferenceStore.getBoolean(this, "a21", true));
      ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(PreferenceStore.getBoolean(this, "a22", false));
      ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(PreferenceStore.getBoolean(this, "a23", false));
      dialogView.findViewById(R.id.layout_only_gramer).setVisibility(View.GONE);
      // Fills the per-type count labels in the sheet just shown, which is why it has to run after
      // showBottomSheet.
      refreshOptionCounts();
      return true;
    }
    return false;
  }

  /**
   * Only the counters are reset; wordList stays as it is until the start button reloads it.
   */
  public void onNextLevelClick(View view) {
    levelFinishLayout.setVisibility(View.GONE);
    resetGame();
    startGameText.setVisibility(View.VISIBLE);
  }

  /**
   * Hiding the answer re-enables letter taps in checkLetter. Past the last word nothing loads,
   * because showCorrectAnswer has already shown the result.
   */
  public void onNextQuestionClick(View view) {
    resetAnswerView();
    if (wordIndex < wordList.size()) {
      loadQuestion();
      startCountdown();
    }
  }

  public void onQuestionTypeAntonym(View view) {
    toggleOption(view, R.id.cb_option3, "a23");
  }

  public void onQuestionTypeMeaning(View view) {
    toggleOption(view, R.id.cb_option1, "a21");
  }

  public void onQuestionTypeSynonym(View view) {
    toggleOption(view, R.id.cb_option2, "a22");

  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      adTemplate.resume();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onSettingOption(View view) {
    showPopup(view);
  }

  public void onSettingQuestionSourceRadioButton(View view) {
    // The tag holds a 1-based position, so tag "2" checks the second option and stores 1 under
    // "a20". wordIndex is set back to 0 as well.
    int index = Integer.parseInt(view.getTag().toString());
    boolean[] status = new boolean[4];
    status[index - 1] = true;
    setOptionChecks(status);
    wordIndex = 0;
    PreferenceStore.putInt(this, "a20", index - 1);

  }

  public void onSettingRadioClick(View view) {
    // The tag selects a 1-based option mapped to a word count; for example, tag "4" stores 25
    // under "a25".
    int no = Integer.parseInt(view.getTag().toString());
    boolean[] status = new boolean[6];
    status[no - 1] = true;
    setOptionChecks(status);
    switch (no) {
      case 1:
        PreferenceStore.putInt(this, "a25", 10);
        break;
      case 2:
        PreferenceStore.putInt(this, "a25", 15);
        break;
      case 3:
        PreferenceStore.putInt(this, "a25", 20);
        break;
      case 4:
        PreferenceStore.putInt(this, "a25", 25);
        break;
      case 5:
        PreferenceStore.putInt(this, "a25", 30);
        break;
      case 6:
        PreferenceStore.putInt(this, "a25", 50);
        break;

    }

  }

  /**
   * The database query runs off the UI thread, and only the final view work is posted back with
   * runOnUiThread.
   */
  public void onStartClick(View view) {
    findViewById(R.id.initial_screen).setVisibility(View.GONE);
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        int word_source_index = PreferenceStore.getInt(ActivitySpellingTest.this, "a20", defaultValue);
        models.WordSettings wordSettings = new models.WordSettingsImpl(ActivitySpellingTest.this);
        int word_type_flag = wordSettings.getSelectedTypes();
        // With a type flag of 0, or a query that returns no sets, wordList is not cleared and
        // keeps the previous game's words.
        if (word_type_flag != 0) {
          List<models.WordSet> wordSetList = Util.getWordList(database, ActivitySpellingTest.this, word_source_index, wordSettings);

          if (wordSetList.size() != 0) {
            wordList.clear();
            for (models.WordSet wordSet : wordSetList) {
              // Only the first item of each set becomes the answer to spell.
              wordList.add(new WordEntry(wordSet.getTitle(), wordSet.getItems().get(0).getText()));
            }
          }
        }
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadQuestion();
            startCountdown();
            startGameText.setVisibility(View.GONE);
          }
        });

      }
    });
    thread.start();
  }

  /**
   * Flips the checkbox, stores the new state under key, then recomputes the count labels.
   */
  private void toggleOption(View view, int btnViewId, String key) {
    com.rey.material.widget.CompoundButton cb = view.findViewById(btnViewId);
    boolean isChecked = !cb.isChecked();
    cb.setChecked(isChecked);
    PreferenceStore.putBoolean(this, key, isChecked);
    refreshOptionCounts();

  }


  /**
   * Resets indices and counters only; the word list and both boards are left alone.
   */
  private void resetGame() {
    wordIndex = 0;
    charIndex = 0;
    correctCount = wrongCount = score = 0;
    scoreText.setText("0");
    correctCountText.setText("0");
    wrongCountText.setText("0");

  }

  private void loadQuestion() {
    // Both are reset before the early return, so a stale charIndex or elapsedMs never carries into
    // the next word.
    charIndex = 0;
    elapsedMs = 0;
    if (wordList == null || wordIndex >= wordList.size()) {
      return;
    }
    questionText.setText(wordList.get(wordIndex).question);
    // For example, "haus" has 4 letters and gets 16000 ms.
    timeLimitMs = currentWord().length() * 4 * 1000;
    // The progress bar works in percent, and the countdown sets it to elapsedMs * 100 /
    // timeLimitMs.
    progressBar.setMax(100);
    progressBar.setProgress(0);
    String answer = currentWord();
    letterViews = new TextView[answer.length()];
    board.removeAllViews();
    // A width of 0 with weight 1 splits the board evenly among the letter cells.
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    param.gravity = Gravity.CENTER_VERTICAL;
    param.weight = 1f;
    param.setMargins(2, 1, 2, 1);
    for (int i = 0; i < answer.length(); i++) {
      letterViews[i] = new TextView(this);
      letterViews[i].setLayoutParams(param);
      if (lightBackground)
        letterViews[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background));
      else
        letterViews[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background_black));

      letterViews[i].setText("");
      letterViews[i].setGravity(Gravity.CENTER);
      letterViews[i].setTextSize(getResources().getInteger(R.integer.spelling_answer_board_text));
      letterViews[i].setMinWidth(40);
      board.addView(letterViews[i]);
    }

    // Shuffled letters of the word, at most four rows of four
    String word = currentWord();
    questionBoard.removeAllViews();
    List<Integer> characterIndices = new ArrayList<>();
    for (int i = 0; i < word.length(); i++) {
      characterIndices.add(i);
    }
    // Positions are shuffled, not letters, so a repeated letter still gets one circle per
    // occurrence.
    Collections.shuffle(characterIndices);

    int index = 0;
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Letters past the sixteenth shuffled position get no circle. Shorter words still add all four
    // rows; a 6-letter word gives rows of 4 and 2, plus two empty rows.
    for(int j=0; j<4; j++) {
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setLayoutParams(rowParams);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      for(int k=0; k<4; k++) {
        if (!(index < currentWord().length())) {
          break;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.circular_text, null);
        ((CircleCountView) view).setText(word.charAt(characterIndices.get(index))+"");
        linearLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            checkLetter(ActivitySpellingTest.this, view);
          }
        });
        index++;
      }
      questionBoard.addView(linearLayout);
    }
  }

  /**
   * Compares the tapped letter, lowercased, with the lowercase character at charIndex. A match
   * fills the cell, advances charIndex and hides the circle, while a miss costs one point and
   * shakes the circle. Only the letter matters, so either circle holding a repeated letter is
   * accepted.
   */
  static void checkLetter(ActivitySpellingTest activity, View view) {
    // While the answer is shown the word is over, and its left letters do nothing.
    if (activity.answerText.getVisibility() == View.VISIBLE)
      return;
    boolean correctOK = false;
    String letter = ((CircleCountView) view).getText().toString().toLowerCase();
    if (activity.charIndex < activity.currentWord().length() && letter != null) {
      String word = activity.currentWord().toLowerCase();
      char expected = word.charAt(activity.charIndex);

      if (expected == letter.charAt(0)) {
        correctOK = true;
        // The cell shows the lowercase form of the letter.
        activity.letterViews[activity.charIndex].setText(letter);
        activity.charIndex++;

      } else {
        activity.score--;
        activity.scoreText.setText("" + activity.score);
        activity.setAnimation(view);
      }
    }
    if (correctOK) {
      view.setVisibility(View.INVISIBLE);
    }
    // The word is complete once charIndex reaches its length. Because charIndex then equals the
    // length, showCorrectAnswer adds no penalty.
    if (activity.charIndex == activity.currentWord().length()) {
      activity.correctCount += 1;
      activity.correctCountText.setText("" + activity.correctCount);
      activity.score += activity.pointsPerWord;

      // one bonus point per second left
      int bonusPoints = (activity.timeLimitMs - activity.elapsedMs) / 1000;
      if (bonusPoints < 0)
        bonusPoints = 0;
      activity.score += bonusPoints;
      activity.bonusText.setText("+" + bonusPoints);
      activity.scoreText.setText("" + activity.score);
      activity.showCorrectAnswer();
    }

  }


  /**
   * A count of zero hides its label entirely instead of showing "0".
   */
  private void setCountText(int count, int id) {
    TextView textView = dialogView.findViewById(id);
    if (count == 0) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText("" + count);
    }
  }

  /**
   * Has a side effect: past the end of the list it shows the result screen and returns "", so
   * callers see a length of 0.
   */
  private String currentWord() {
    if (wordIndex >= wordList.size()) {
      showResult();
      return "";
    } else
      return wordList.get(wordIndex).answer;
  }

  /**
   * Clears both boards and fills in the three totals from the current counters.
   */
  private void showResult() {
    levelFinishLayout.setVisibility(View.VISIBLE);
    resetAnswerView();
    board.removeAllViews();
    questionBoard.removeAllViews();
    ((TextView) findViewById(R.id.tv_correct)).setText("Correct Ans: " + correctCount);
    ((TextView) findViewById(R.id.tv_total)).setText("Total Words: " + wordList.size());
    ((TextView) findViewById(R.id.tv_point)).setText("Total Points: " + score);
    questionText.setText("");
  }

  /**
   * Greys out and disables the bottom bar until showCorrectAnswer enables it again.
   */
  public void resetAnswerView() {
    answerText.setVisibility(View.GONE);
    nextQuestionText.setTextColor(getResources().getColor(R.color.black50PercentColor));
    rightArrow.setColorFilter(getResources().getColor(R.color.black50PercentColor));
    bottomBar.setEnabled(false);
    bottomBar.setClickable(false);
  }

  public void setAnimation(View view) {
    // Clearing the animation first lets a repeated wrong tap restart the shake from the beginning.
    view.clearAnimation();
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
  }


  /**
   * The countdown is stopped while the settings menu is open, so time does not run out during
   * configuration. It goes on when the menu closes without a choice, or when the chosen sheet
   * closes.
   */
  public void showPopup(final View v) {
    stopTimer();
    final PopupMenu popup = Util.createPopupMenu(this, v);
    popup.setOnMenuItemClickListener(this);
    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
      @Override
      public void onDismiss(PopupMenu menu) {
        if (bottomSheet == null || !bottomSheet.isShowing())
          onBottomSheetDismissed();
      }
    });
    popup.getMenuInflater().inflate(R.menu.spelling_menu, popup.getMenu());
    try {
      // popup.show() is wrapped in a try so that an exception is printed instead of propagated.
      popup.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setOptionChecks(boolean[] status) {
    // status[i] sets the checkbox cb_option(i+1).
    int[] ids = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4, R.id.cb_option5, R.id.cb_option6};
    try {
      for (int i = 0; i < ids.length; i++) {
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(ids[i])).setChecked(status[i]);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a fresh WordSettingsImpl so the counts reflect the checkboxes just stored.
   */
  private void refreshOptionCounts() {
    models.WordSettings wordSettings = new models.WordSettingsImpl(this);
    setCountText(wordSettings.getMeaningCount(), R.id.text_1);
    setCountText(wordSettings.getSynonymCount(), R.id.text_2);
    setCountText(wordSettings.getAntonymCount(), R.id.text_3);
    // A type flag of 0 makes onStartClick skip loading, so the player is warned here.
    if (wordSettings.getSelectedTypes() == 0) {
      Util.showToast(ActivitySpellingTest.this, "At least one word type should be checked to generate word list",Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onBottomSheetDismissed() {
    // The countdown resumes only while a question is waiting for its answer.
    if (wordIndex < wordList.size() && answerText.getVisibility() != View.VISIBLE)
      startCountdown();
  }

  protected void handleUtterance(String string, boolean isWriteAnsEnabled) {

  }

  @Override
  public void onUtteranceDone(String utteranceId) {
    // "dead_end" ends the chain. Any other id speaks the question with fallbackTextToSpeech under
    // "dead_end", so the next completion stops.
    if (utteranceId.equals("dead_end")) {
      return;
    }
    speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
    speak(questionText.getText().toString(), fallbackTextToSpeech, speechParams);

  }

  /**
   * At most one timer is live at a time, because startCountdown cancels the previous one first.
   */
  Timer countdown;

  public void startCountdown() {
    // Without this call, two timers could tick and add elapsed time twice as fast.
    stopTimer();
    countdown = new Timer();
    countdown.schedule(new TimerTask() {
      @Override
      public void run() {
        // The timer thread only posts, so elapsedMs and the views change inside mainHandler's
        // runnable.
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // With a 16000 ms limit, the answer appears on the tick after elapsedMs reaches 16100,
            // which is about 162 ticks, and the bar reads 50 at 8000 ms.
            if (elapsedMs > timeLimitMs) {
              showCorrectAnswer();
            } else {
              elapsedMs += 100;
              // A timeLimitMs of 0 would make this division throw ArithmeticException, which the
              // catch prints.
              try {
                progressBar.setProgress(elapsedMs * 100 / timeLimitMs);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });
      }
    }, 10, 100);

  }

  public void stopTimer() {
    if (countdown != null) {
      // Nulling the field makes repeated calls do nothing.
      countdown.cancel();
      countdown = null;
    }
  }

  /**
   * Ends the current word whether it was completed or timed out, then makes the bottom bar
   * clickable so the player can move on.
   */
  private void showCorrectAnswer() {
    stopTimer();
    answerText.setVisibility(View.VISIBLE);
    nextQuestionText.setTextColor(getResources().getColor(R.color.right_ans));
    rightArrow.setColorFilter(getResources().getColor(R.color.right_ans));
    bottomBar.setEnabled(true);
    bottomBar.setClickable(true);
    // currentWord is read before wordIndex advances, so the word just played is shown.
    answerText.setText(currentWord());
    // Fewer placed letters than the word's length means time ran out, which costs one point and
    // counts as wrong.
    if (currentWord().length() > charIndex) {
      score--;
      wrongCount++;
      wrongCountText.setText("" + wrongCount);
      scoreText.setText("" + score);
    }
    wordIndex++;
    if (wordIndex >= wordList.size()) {
      showResult();

    }
  }
}
