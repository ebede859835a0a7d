/*
 * Runs a timed word-search game on a 3×3 or 4×4 letter grid. The player drags across cells, and
 * each released selection is looked up in a dictionary loaded from a game data file; the points it
 * earns or costs shrink as the five-minute clock runs down. refreshUi builds that data file from
 * the database when it is missing. initViews then binds the views and loads the dictionary on a
 * background thread, and initGameState starts the first game on the main thread. startNewGame,
 * onTouchEvent, the timer task and endGame share the score, elapsedSeconds, foundWords and
 * gameOver fields. A finished game is written to the wrd_matching table only while the congrats
 * panel is visible.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.game.CanvasView;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.game.GameDataWriter;
import com.solrivo.android.main.game.WordDictionary;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.pedrovgs.DraggableView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import adapters.ClipboardAdapter;
import models.WordEntry;
import models.WordEntry2;
import puzzle.Grid;
import puzzle.WordSolver;

public class ActivityWordMatching extends DBhandlerActivity {
    public static final int zeroValue = 0;

    /**
     * Small overlay that shows the last checked word with its gained or lost points;
     * showWordResult fills it and then shrinks it away with resultAnimation.
     */
    View instantResultView;
    FrameLayout.LayoutParams wordLayoutParams;
    FlowLayout wordHolder;
    View resultSheetView;
    ScaleAnimation hideAnimation, showAnimation;
    DraggableView draggableView;
    /**
     * Shows a toast with the meaning of a found word tapped in wordHolder. The word is recased
     * before lookup, so "hAUS" is looked up as "Haus". Any exception, such as an empty label
     * making substring(0, 1) fail, is swallowed, so a tap never crashes the game.
     */
    protected View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String word = ((TextView) v).getText().toString();
                Util.showToast(ActivityWordMatching.this, word + " - " + Util.getMeaning(word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase(), Util.getCurrentLanguage(ActivityWordMatching.this)), Toast.LENGTH_SHORT);
            } catch (Exception e) {
            }
        }
    };
    private CellGridLayout gridLayout;
    private ScrollView wordScroller;
    private WordSolver wordSolver;
    private TextView progressView;
    private TextView wordCountView;
    private TextView timeView;
    private TextView hintView;
    /**
     * Words accepted in the current game, stored as read from the grid selection; its size against
     * totalWords drives the progress text, the grade and the end of the game.
     */
    private HashSet<String> foundWords;
    private int totalWords;
    /**
     * Read from the "pref_enable_timer" setting in startNewGame, defaulting to true; when false
     * the clock never advances, so the five-minute limit is never reached.
     */
    private boolean timerEnabled;
    private WordDictionary dictionary;
    /**
     * True from startNewGame until endGame; startTimer checks it, so onResume or a dismissed sheet
     * cannot restart the clock after the game has ended.
     */
    boolean timerActive = false;
    Timer gameTimer;
    /**
     * Seconds played in this game, raised only by TimerTickTask on the main thread; 300 minus this
     * value is the time left that scoring and the clock display use.
     */
    private int elapsedSeconds = 0;
    boolean gameOver = false;
    ClipboardAdapter historyAdapter;
    private int score;
    View highlightedWordView;
    ScaleAnimation pulseAnimation;
    ScaleAnimation highlightAnimation;
    Animation resultAnimation;
    Dialog waitDialog;
    Bitmap backgroundBitmap;
    /**
     * Ten grades indexed by tens of percent of words found; getGradeLabel picks one.
     */
    private static final String[] gradeLabels = new String[]{
            "F  'Very Bad'",
            "E  'Bad'",
            "D  'Not Good'",
            "C  'Ok'",
            "C+ 'Fair'",
            "B- 'Good'",
            "B+ 'Very Good'",
            "A- 'Excellent!'",
            "A  'Superb!!'",
            "A+ 'Genius!!!'"};
    /**
     * Bound to the main looper so background threads can hand UI work, such as starting the game
     * after the dictionary loads, back to the main thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter position is read from the clicked view's tag, so the adapter has to set that tag
     * to an Integer on each item view.
     */
    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (historyAdapter == null) return;
            WordEntry2 data = (WordEntry2) historyAdapter.getItem((Integer) v.getTag());
            Util.showWordDetails(ActivityWordMatching.this, data);
        }
    };
    EditText userNameInput;

    /**
     * Needs dictionary already loaded, since the solver is built from it; initViews calls this
     * only after the load succeeds. The game is started before the animations and listeners are
     * created, and a failure while starting only shows a toast, so the animations are still set
     * up.
     */
    static void initGameState(ActivityWordMatching activity, Bundle savedInstanceState) {
        activity.wordSolver = new WordSolver(activity.dictionary);
        activity.foundWords = new HashSet<String>();
        try {
            activity.startNewGame();
        } catch (Exception e3) {
            e3.printStackTrace();
            Util.showToast(activity, "Error while initiating game, Please try again",
                    Toast.LENGTH_LONG);
        }
        // Grows a repeated word's label threefold from its centre over 500 ms; pulseAnimation is
        // the matching 800 ms shrink from three times back to normal size.
        activity.highlightAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.highlightAnimation.setDuration(500);
        activity.pulseAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.pulseAnimation.setDuration(800);
        activity.highlightAnimation.setAnimationListener(new HighlightAnimationListener(activity));
        // Shrinks the result overlay from twice its size to nothing over 750 ms.
        activity.resultAnimation = new ScaleAnimation(2f, 0f, 2f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.resultAnimation.setDuration(750);
        activity.resultAnimation.setAnimationListener(new ResultAnimationListener(activity));
        activity.draggableView.setDraggableListener(new DraggableViewListener(activity));
        activity.hideAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.showAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.hideAnimation.setDuration(800);
        activity.showAnimation.setDuration(800);
        activity.hideAnimation
                .setAnimationListener(new HideAnimationListener(activity));
        activity.showAnimation.setAnimationListener(new ShowAnimationListener(activity));
    }

    /**
     * Only a non-blank name replaces the one stored under "k52", so clearing the field never
     * erases the saved name.
     */
    static void saveUserName(ActivityWordMatching activity) {
        Util.hideKeyboard(activity, activity.userNameInput);
        String name = activity.userNameInput.getText().toString();
        if (!(name == null || name.trim().isEmpty()))
            PreferenceStore.putString(activity, "k52", name);
        activity.userNameInput.clearFocus();
    }

    /**
     * Returns -1 without writing when the score is not positive or when endGame left the congrats
     * panel hidden. Otherwise it inserts one row and returns what the insert returns, which
     * onHighScoreClick passes on as the row to highlight. It runs from startNewGame, onDestroy and
     * onHighScoreClick, and onHighScoreClick zeroes score afterwards so that a later call does not
     * store the same game again.
     */
    private long saveGameResult() {
        if (score <= 0) return -1;
        View container = findViewById(R.id.congrats);
        if (container.getVisibility() == View.GONE)
            return -1;
        String name = userNameInput.getText().toString().trim();
        // The trimmed name is stored even when blank, unlike in saveUserName.
        PreferenceStore.putString(this, "k52", name);
        int userId = Util.getOrCreateUserId(database, name, this);
        ContentValues values = new ContentValues();
        values.put("user_id", (long) userId);
        values.put("time", System.currentTimeMillis());
        values.put("score", score);
        // "k64" holds the chosen grid index (0 for 3*3, 1 for 4*4), so the stored level is 1 or 2.
        int level = PreferenceStore.getInt(this, "k64", 0);
        level += 1;
        values.put("level", level);
        values.put("duration", elapsedSeconds);
        values.put("total", totalWords);
        values.put("found", foundWords.size());
        values.put("status", getGradeLabel());
        return database.insert("wrd_matching",
                values);
    }

    /**
     * score is the signed point change. A correct word shows "+" plus the value in blue; a wrong
     * word shows the value already negative in red, for example -4.
     */
    private void showWordResult(boolean isCorrect, String word, int score) {
        TextView lt = (TextView) instantResultView.findViewById(R.id.drag_word);

        TextView tv = (TextView) instantResultView.findViewById(R.id.score_plus_minus);
        lt.setText(word);

        ImageView img = (ImageView) instantResultView.findViewById(R.id.img_word_indicator);
        if (isCorrect) {

            img.setImageResource(R.drawable.ic_check_white_36dp);
            tv.setTextColor(Color.parseColor("#0033cc"));

            tv.setText("+" + score);
            img.setColorFilter(Color.parseColor("#0033cc"));

        } else {

            img.setImageResource(R.drawable.ic_close_white_24dp);
            int italyColor = Color.argb(255, 0xdb, 0x44, 0x37);
            img.setColorFilter(italyColor);
            tv.setTextColor(italyColor);
            tv.setText("" + score);

        }

        instantResultView.setVisibility(View.VISIBLE);
        // Clearing first restarts the shrink from the beginning when two words are checked in
        // quick succession.
        instantResultView.clearAnimation();
        instantResultView.startAnimation(resultAnimation);
    }

    protected String getSubtitle() {
        return null;
    }

    protected void onMessageReceived(String message) {
    }

    /**
     * Must run on the main thread, since it sets the content view and binds every view the game
     * uses. Only the dictionary load goes to a worker thread, and the game is started only once
     * that load has finished.
     */
    private void initViews() {
        setContentView(R.layout.activity_word_matching);
        instantResultView = findViewById(R.id.instant_result);
        draggableView = (DraggableView) findViewById(R.id.draggable_view);

        RecyclerView lv = (RecyclerView) findViewById(R.id.rv_bottom_view);
        lv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        lv.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerColor(this)));
        historyAdapter = new ClipboardAdapter(this, uiHandler);
        historyAdapter.setOnItemClickListener(historyClickListener);
        historyAdapter.setActionsEnabled(true);
        historyAdapter.initItems();
        lv.setAdapter(historyAdapter);


        userNameInput = (EditText) findViewById(R.id.user_name);
        userNameInput.setText(PreferenceStore.getString(this, "k52", "NoName"));
        ((MyAutoComplete) userNameInput).setSelectionListener(new UserNameSelectionListener(this));
        userNameInput.setOnEditorActionListener(new UserNameEditorActionListener(this));
        gridLayout = (CellGridLayout) findViewById(R.id.grid);
        gridLayout.setCanvasView((CanvasView) findViewById(R.id.canvas));
        hintView = new TextView(this);
        wordScroller = (ScrollView) findViewById(R.id.scroller);
        progressView = (TextView) findViewById(R.id.progress);
        wordCountView = (TextView) findViewById(R.id.score_devide_rest);
        timeView = (TextView) findViewById(R.id.remaining_time);
        wordHolder = (FlowLayout) findViewById(R.id.word_holder);
        wordLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The null check lets a repeated call skip reloading. If the file cannot be
                    // read, the IOException is only printed, dictionary stays null and
                    // onTouchEvent ignores every touch.
                    if (dictionary == null) {
                        try (DataInputStream ds = new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(ActivityWordMatching.this)))) {
                            dictionary = WordDictionary.load(ds);
                        }
                        // initGameState touches views, so it is posted back to the main thread.
                        uiHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                initGameState(ActivityWordMatching.this, null);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The gameOver flag makes a second call return at once, because the timer, the score update
     * and the buttons can all reach this method.
     */
    private void endGame() {
        if (gameOver || isFinishing()) return;
        gameOver = true;
        timerActive = false;
        if (timerEnabled) stopTimer();
        gridLayout.setEnabled(false);
        gridLayout.invalidate();
        ((TextView) findViewById(R.id.time_taken)).setText(Util.formatMinutes(elapsedSeconds / 60 + "") + " " + Util.formatSeconds(elapsedSeconds - elapsedSeconds / 60 * 60 + ""));
        ((TextView) findViewById(R.id.total_word)).setText("Total Words " + totalWords);
        ((TextView) findViewById(R.id.level)).setText(getGradeLabel());
        ((TextView) findViewById(R.id.revealed)).setText("You Found " + foundWords.size());
        boolean isHighScore = false;
        {
            // A game counts as a high score only with a positive score. With 50 rows or fewer in
            // wrd_matching it always counts. With more, it counts only if it at least equals the
            // lowest stored score, whose row (the oldest among ties) is deleted to make room.
            if (score > 0) {
                int rowCount = 0;
                Cursor cursor = database.query("select count(score) from wrd_matching");
                if (cursor != null && cursor.moveToFirst())
                    rowCount = cursor.getInt(0); // The 0 is the column index, we only have 1 column, so the index is 0
                if (cursor != null) cursor.close();
                if ((rowCount > 50)) {
                    int lowestScore = 0;
                    String query = "select _id, score from wrd_matching order by score,time limit 1";
                    cursor = database.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        lowestScore = cursor.getInt(cursor.getColumnIndex("score"));
                    } else lowestScore = rowCount;
                    if (lowestScore <= score) {
                        database.delete("wrd_matching",
                                "_id=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                        isHighScore = true;
                    }
                    if (cursor != null) cursor.close();
                } else isHighScore = true;
            }
        }
        // The congrats panel's visibility is what saveGameResult checks later, so a game that is
        // not a high score is never stored.
        if (isHighScore == false) {
            findViewById(R.id.congrats).setVisibility(View.GONE);
        } else findViewById(R.id.congrats).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.score)).setText("" + score);
        gridLayout.setState(1);
        // The history list is refilled with every word the solver finds in the finished grid,
        // including the ones the player missed.
        if (historyAdapter != null) {
            historyAdapter.clearItems();
            historyAdapter.addItems(wordSolver.findWords(gridLayout.getGrid()));
        }
        new Thread(new ResultPanelRunnable(this)).start();
    }

    /**
     * Any running timer is cancelled first, so two timers never add seconds at the same time. A
     * timer turned off in the settings is never started.
     */
    public void startTimer() {
        // The clock starts only while a game is running and the timer setting is on.
        if (!timerActive || !timerEnabled) return;
        stopTimer();
        gameTimer = new Timer();
        // The first tick comes one second after the start and then every second, so each tick
        // stands for one second of play.
        gameTimer.schedule(new TimerTickTask(), 1000, 1000);
    }

    /**
     * The limit is 300 seconds; for 75 seconds played the display reads 03:45. The game ends
     * exactly when the time left reaches 0, and the 00:00 text is still set afterwards.
     */
    public void updateTimeDisplay() {
        int timeLimit = 60 * 5;
        int timeLeft = timeLimit - elapsedSeconds;
        if (timeLeft == 0) endGame();
        int d;
        int s = timeLeft;
        s %= 60;
        d = timeLeft / 60;
        String time = String.format("%02d:%02d", d, s);
        timeView.setText(time);
    }

    /**
     * The score is padded to four digits and the counts to two, so a score of 35 with 3 of 12
     * words found shows "0035" and "03/12".
     */
    public void updateScoreDisplay() {
        int timeLimit = 60 * 5;
        int timeLeft = timeLimit - elapsedSeconds;
        if (timeLeft == 0) {
            gameOver = true;
            endGame();
        }
        String scr = String.format("%04d", score);
        String fnd = String
                .format("%02d/%02d", foundWords.size(), totalWords);
        progressView.setText(scr);
        wordCountView.setText(fnd);
    }

    @Override
    public void refreshUi() {
        // The data file is built only when it does not exist yet, while a progress dialog blocks
        // the screen. initViews runs on the main thread once the file is written. If writing
        // fails, only an error message is shown and initViews is not called.
        final GameDataWriter extractor = new GameDataWriter(2);
        final File dataFile = new File(AppConstants.getGameDataPath(this));
        File parentFolder = dataFile.getParentFile();
        if (!parentFolder.exists())
            parentFolder.mkdirs();
        if (dataFile.exists() == false) {
            waitDialog = Util.showProgressDialog(this, "Please Wait...",
                    "Preparing game environment for first time use", false);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        extractor.write(database, dataFile);
                    } catch (Exception e) {
                        runOnUiThread(new ErrorMessageRunnable(ActivityWordMatching.this, "Error occured while trying to build game data"));
                        return;
                    } catch (OutOfMemoryError e) {
                        runOnUiThread(new ErrorMessageRunnable(ActivityWordMatching.this, "Not enough memory to build game data"));
                        return;
                    }
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (waitDialog != null) {
                                    waitDialog.dismiss();
                                    waitDialog = null;
                                }
                            } catch (Exception e) {
                            }
                            initViews();
                        }
                    });
                }
            }).start();
        } else initViews();
        // loadData starts on its own thread in both branches, without waiting for the data file or
        // the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start()
        ;
    }

    @Override
    public void showAppDialog(final int type) {
        int ts = !Util.isLightTheme(this) ? R.style.SimpleDialog
                : R.style.SimpleDialogLight;
        // Only type 0, the grid size choice, is handled. OK stores the chosen index under "k64",
        // with no selection stored as 0, and restarts the activity so the new size takes effect.
        SimpleDialog.Builder b = new SimpleDialog.Builder(ts) {
            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                int selected = getSelectedIndex();
                if (type == 0) {
                    PreferenceStore.putInt(ActivityWordMatching.this, "k64",
                            selected < 0 ? 0 : selected);
                    finish();
                    startActivity(new Intent(ActivityWordMatching.this, ActivityWordMatching.class));
                }
            }
        };
        if (type == 0) {
            b.items(
                    new CharSequence[]{"3*3", "4*4"},
                    PreferenceStore
                            .getInt(ActivityWordMatching.this,
                                    "k64", 0));
            b.title("Game Level");
            b.positiveAction("OK");
            b.negativeAction("CANCEL");
        }
        DialogFragment d = DialogFragment.newInstance(b);
        d.show(getSupportFragmentManager(), null);
    }

    protected void onFavoriteStateChanged(boolean added, WordEntry entry) {
        historyAdapter.refresh();
    }

    /**
     * Resumes the clock that onBackPressed stopped, unless the game has ended meanwhile.
     */
    @Override
    public void onBottomSheetDismissed() {
        if (!gameOver) {
            startTimer();
        }
    }

    protected void onItemStateChanged(String words, boolean mode) {

    }

    @Override
    public void reloadData() {

    }

    protected void onDataChanged() {

    }

    @Override
    public void onSessionStart() {
    }


    /**
     * Stops the clock and shows the result sheet with only its exit question visible; the player
     * then either finishes through onClickFinish or dismisses the sheet.
     */
    @Override
    public void onBackPressed() {
        stopTimer();
        resultSheetView = showBottomSheet(R.layout.mcq_result_layout);
        if (resultSheetView != null) {
            resultSheetView.findViewById(R.id.linear0).setVisibility(
                    View.GONE);
            resultSheetView.findViewById(R.id.mcq_linear1).setVisibility(
                    View.GONE);
            resultSheetView.findViewById(R.id.mcq_linear2).setVisibility(
                    View.GONE);
            resultSheetView.findViewById(R.id.mcq_linear3).setVisibility(
                    View.GONE);
            resultSheetView.findViewById(R.id.mcq_linear4).setVisibility(
                    View.VISIBLE);
            ((TextView) resultSheetView.findViewById(R.id.tv_time_remaining))
                    .setText("Do you want to Exit?");
        }
        stopTimer();
    }

    /**
     * gameOver is set before the sheet is closed, so onBottomSheetDismissed does not start the
     * clock again while the activity finishes.
     */
    public void onClickFinish(View v) {
        gameOver = true;
        onCloseMCQResultBootmSheet(null);
        stopTimer();
        finish();
    }

    public void onCloseMCQResultBootmSheet(View v) {
        closeBottomSheet();
        resultSheetView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, and the screen is kept on so it does not dim
        // during the timed game.
        Util.applyTheme(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return returns level as string
     */
    public String getGradeLabel() {
        // If totalWords is 0, the division throws, the exception is caught and per stays 0, giving
        // the lowest grade.
        int per = 0;
        try {
            per = (foundWords.size() * 100) / totalWords;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Below 10% the grade is F or E. At exactly 100% it is the top grade, and between 10% and
        // 99% the tens digit is the index: 37% gives index 3, "C  'Ok'", and 95% gives index 9.
        if (per < 5)
            return gradeLabels[0];
        if (per < 10)
            return gradeLabels[1];
        if (per == 100)
            return gradeLabels[9];
        else {
            per = per / 10;
            return gradeLabels[per];
        }
    }

    @Override
    public void onDestroy() {
        // A finished game that earned the congrats panel but was not saved yet is stored before
        // the activity goes away.
        saveGameResult();
        super.onDestroy();
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    /**
     * Only after the game has ended does a tap on the display bring back the minimized result
     * panel.
     */
    public void onDisplayClick(View v) {
        if (!gameOver) return;
        if (draggableView.isMinimized())
            draggableView.maximize();
    }

    /**
     * Stops the clock so time spent away from the game is not counted. The wait dialog is
     * dismissed here, and any failure in doing so is only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        try {
            if (waitDialog != null) {
                waitDialog.dismiss();
                waitDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGameOverClick(View v) {
        try {
            stopTimer();
            endGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The game is saved before the score screen opens, and score is zeroed so that the later calls
     * from onDestroy or startNewGame return -1 instead of inserting it again.
     */
    public void onHighScoreClick(View v) {
        Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
        long id = saveGameResult();
        score = 0;
        intent.putExtra("highlighted", id);
        startActivity(intent);
    }

    public void onHistoryAddToFavoriteClick(View v) {
        // The item position comes from the view's tag, which must hold an Integer.
        int position = (int) v.getTag();
        WordEntry data = historyAdapter.addToFavorite(
                position);
        Util.showToast(this, "\"" + data.getWord() + "\" added to favorite", Toast.LENGTH_LONG);

    }

    public void onHistoryDelClick(View v) {
        int position = (int) v.getTag();
        historyAdapter.deleteItem(position);
    }

    /**
     * Stops the old clock before startNewGame saves the previous result and deals a new grid.
     */
    public void onNewGmameClick(View v) {
        try {
            stopTimer();
            startNewGame();
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(this, "Error while initiating game, Please try again", Toast.LENGTH_LONG);
        }
    }

    public void onRemoveFromFavoriteClick(View v) {
        int position = (int) v.getTag();
        WordEntry data = historyAdapter.removeFromFavorite(
                position);
        if (data != null)
            Util.showToast(this,
                    "\"" + data.getWord()
                            + "\" removed from favorite", Toast.LENGTH_LONG);
    }

    @Override
    public void onResume() {
        super.onResume();

        // startTimer checks timerActive and timerEnabled, so the clock resumes only while a game
        // is running.
        startTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The grid is saved as text with the found words, counts, score and elapsed time; nothing
        // is written before the grid view exists.
        if (outState == null)
            return;
        if (gridLayout == null)
            return;
        try {
            outState.putString("grid", gridLayout.getGrid().toString());
            outState.putBoolean("gameOver", gameOver);
            if (foundWords != null) {
                String[] words = new String[foundWords.size()];
                outState.putStringArray("wordsFound", foundWords.toArray(words));
            }
            outState.putInt("numWords", totalWords);
            outState.putInt("score", score);
            outState.putInt("elapsedSeconds", elapsedSeconds);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    public void onScoreClick(View v) {
        startActivity(new Intent(getApplicationContext(), ScoreActivity.class));
    }

    public void onShowOptionClick(View v) {
        showAppDialog(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Only a finger lift is handled, and only while a game is running with the grid and dictionary
     * ready. The selection is looked up in lower case, and the WORD bit of the returned mask
     * decides whether it is a word. The method always returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameOver) return false;
        if (gridLayout == null) return false;
        if (dictionary == null) return false;
        int e = event.getActionMasked();
        if (e == MotionEvent.ACTION_UP) {
            String cell = gridLayout.getSelectedWord();
            // An empty or single-letter selection is dropped without any score change.
            if (cell.length() <= 1) {
                gridLayout.setState(3);
                return false;
            }
            int mask = dictionary.lookup(cell.toLowerCase());

            if ((mask & WordDictionary.WORD) == WordDictionary.WORD) {
                // A repeated word earns nothing; its label in wordHolder is found by exact text
                // and enlarged with highlightAnimation to point it out.
                if (foundWords != null && foundWords.contains(cell)) {
                    gridLayout.setState(2);
                    int childs = wordHolder.getChildCount();
                    TextView tv;
                    for (int ik = 0; ik < childs; ik++) {
                        tv = (TextView) wordHolder.getChildAt(ik);
                        // always this is textview
                        String v = tv.getText().toString();
                        if (v.equals(cell)) {
                            highlightedWordView = tv;

                            tv.clearAnimation();
                            tv.startAnimation(highlightAnimation);
                            break;
                        }

                    }
                } else {
                    // The word is recorded before the count check. When it completes the set, the
                    // game ends at once, without adding a label or points for that last word.
                    foundWords.add(cell);
                    if (foundWords.size() == totalWords) {
                        endGame();
                        return false;
                    }
                    TextView tv = new TextView(this);
                    tv.setPadding(Util.dpToPx(getResources(), 10), 0, 0, 0);
                    float textSize = getResources().getDimension(
                            R.dimen.game_result_text);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tv.setText(cell);
                    // Labels alternate between two colours by their position in wordHolder, so
                    // neighbouring words stay easy to tell apart.
                    if (wordHolder.getChildCount() % 2 == 0)
                        tv.setTextColor(getResources().getColor(R.color.white));
                    else
                        tv.setTextColor(getResources().getColor(R.color.olternate));
                    wordHolder.addView(tv, wordHolder.getChildCount(),
                            wordLayoutParams);


                    tv.setOnClickListener(wordClickListener);

                    wordScroller.fullScroll(ScrollView.FOCUS_DOWN);
                    gridLayout.setState(1);
                    // A found word earns 5 points for each started minute left. With 70 seconds
                    // played, 230 seconds are left, ceil(3.83) = 4, so it earns 20 points.
                    int left = (5 * 60) - elapsedSeconds;
                    int points = (int) (Math.ceil((double) left / 60.0) * 5);
                    score += points;
                    showWordResult(true, cell, points);
                    updateScoreDisplay();

                }

            } else {
                gridLayout.setState(3);
                // A wrong word costs 1 point for each started minute left, one fifth of a hit's
                // value; with 70 seconds played it costs 4 points. The score can go negative.
                int left = (5 * 60) - elapsedSeconds;
                int points = (int) Math.ceil((double) left / 60.0);
                score -= points;
                updateScoreDisplay();
                showWordResult(false, cell, points * (-1));
            }

            // The selection is cleared after every checked selection of two or more letters,
            // whatever the outcome.
            gridLayout.clearSelection();
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onfinishClick(View v) {
        stopTimer();
        finish();
    }

    /**
     * Cancelling and dropping the Timer lets startTimer tell that no clock is running; calling it
     * when none runs does nothing.
     */
    public void stopTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    /**
     * Does nothing until initViews has bound the grid. The previous game is saved first, while
     * score and the congrats panel still belong to it. "k64" set to 1 gives a 4×4 grid; any other
     * value gives 3×3.
     */
    public void startNewGame() {
        if (gridLayout == null) return;
        saveGameResult();
        elapsedSeconds = 0;
        gameOver = false;
        if (draggableView != null && draggableView.getVisibility() == View.VISIBLE)
            draggableView.minimize();
        try {
            // the congrats panel belongs to the saved game, so the new one is not stored unless it
            // earns the panel again
            findViewById(R.id.congrats).setVisibility(View.GONE);
            findViewById(R.id.game_screen_overlay).setVisibility(View.GONE);
            findViewById(R.id.game_screen).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Grid dimensions = null;
        int gameLevel = PreferenceStore.getInt(this, "k64",
                0);
        if (gameLevel == 1)
            dimensions = new Grid(4, 4);
        else
            dimensions = new Grid(3, 3);
        dimensions.randomize();//random position
        gridLayout.setGrid(dimensions);
        gridLayout.resetCells();
        hintView.setText("");
        wordCountView.setText("");
        timeView.setText("");
        if (foundWords != null)
            foundWords.clear();
        else
            foundWords = new HashSet<String>();
        // a grid without any word is replaced by a new one
        if ((totalWords = wordSolver.findWords(dimensions).size()) == 0)
            try {
                startNewGame();
            } catch (Exception e) {
                e.printStackTrace();
                Util.showToast(this, "Error while initiating game, Please try again",
                        Toast.LENGTH_LONG);
                return;
            }
        score = 0;
        elapsedSeconds = 0;
        updateScoreDisplay();
        updateTimeDisplay();
        timerActive = true;
        // The timer setting is read again for each game, so a change in settings applies from the
        // next game.
        timerEnabled = PreferenceManager
                .getDefaultSharedPreferences(this).getBoolean(
                        "pref_enable_timer", true);
        if (timerEnabled)
            startTimer();
        else
            stopTimer();
        // Labels of the previous game's words are removed last, after the counters are reset.
        wordHolder.removeAllViews();
    }

    /**
     * Runs on the Timer's own thread, so each tick is posted to the main thread. elapsedSeconds
     * and the clock view are therefore changed only there, in the same place as the touch handling
     * that reads them.
     */
    class TimerTickTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    updateTimeDisplay();
                }
            });
        }
    }
}
