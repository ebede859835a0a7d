package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.android.main.activity.ActivitySpellingTest;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.view.CircleCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SpellingTestTest {

    @Test
    public void spellingTenWordsScoresThemAndShowsTheResult() throws Exception {
        // A fresh database for this test's app, whatever earlier tests left in the shared one.
        AppUtils.loadDatabase(RuntimeEnvironment.getApplication());
        ActivitySpellingTest activity = Robolectric.buildActivity(ActivitySpellingTest.class).setup().get();

        // Settings: 10 words, then the word types with none checked.
        activity.onMenuItemClick(new RoboMenuItem(R.id.number_of_question));
        activity.bottomSheet.getWindow().getDecorView().findViewWithTag("1").performClick();
        assertEquals(10, PreferenceStore.getInt(activity, "a25", 20));
        activity.closeBottomSheet();
        activity.onMenuItemClick(new RoboMenuItem(R.id.question_type));
        View typeSheet = activity.bottomSheet.getWindow().getDecorView();
        typeSheet.findViewById(R.id.layout_meaning).performClick();
        assertEquals("At least one word type should be checked to generate word list", ShadowToast.getTextOfLatestToast());
        typeSheet.findViewById(R.id.layout_meaning).performClick();
        activity.closeBottomSheet();
        idle();

        activity.findViewById(R.id.start).performClick();
        ViewGroup board = activity.findViewById(R.id.board);
        waitUntil(() -> board.getChildCount() > 0);
        TextView question = activity.findViewById(R.id.tv_question);
        TextView score = activity.findViewById(R.id.totalScore);
        int expected = 0;
        for (int n = 1; n <= 10; n++) {
            String answer = wordOf(activity, question.getText().toString());
            assertEquals(answer.length(), board.getChildCount());
            List<CircleCountView> letters = letters(activity);
            assertEquals(answer.length(), letters.size());
            if (n == 1) {
                // A wrong letter costs a point and fills nothing.
                for (CircleCountView letter : letters) {
                    if (letter.getText().charAt(0) != answer.charAt(0)) {
                        letter.performClick();
                        expected--;
                        break;
                    }
                }
                assertEquals("", ((TextView) board.getChildAt(0)).getText().toString());
            }
            for (int i = 0; i < answer.length(); i++) {
                for (CircleCountView letter : letters(activity)) {
                    if (letter.getVisibility() == View.VISIBLE && letter.getText().charAt(0) == answer.charAt(i)) {
                        letter.performClick();
                        break;
                    }
                }
            }
            if (n < 10) {
                for (int i = 0; i < answer.length(); i++) {
                    assertEquals(answer.substring(i, i + 1), ((TextView) board.getChildAt(i)).getText().toString());
                }
            }
            TextView answerText = activity.findViewById(R.id.tv_answer);
            assertEquals(answer, answerText.getText().toString());
            int bonus = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().substring(1));
            expected += 20 + bonus;
            assertEquals("" + expected, score.getText().toString());
            assertEquals("" + n, ((TextView) activity.findViewById(R.id.number_of_correct_ans)).getText().toString());
            if (n < 10) {
                assertEquals(View.VISIBLE, answerText.getVisibility());
                activity.findViewById(R.id.bottom_bar).performClick();
                idle();
            }
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.level_finis_layout).getVisibility());
        assertEquals("Correct Ans: 10", text(activity, R.id.tv_correct));
        assertEquals("Total Words: 10", text(activity, R.id.tv_total));
        assertEquals("Total Points: " + expected, text(activity, R.id.tv_point));
    }

    private static String wordOf(ActivitySpellingTest activity, String meaning) {
        try (Cursor cursor = AppUtils.getDatabase(activity).query("SELECT word FROM words WHERE meaning = ?", meaning)) {
            assertTrue(meaning, cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    private static List<CircleCountView> letters(ActivitySpellingTest activity) {
        List<CircleCountView> letters = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.question_board);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                letters.add((CircleCountView) row.getChildAt(i));
            }
        }
        return letters;
    }

    private static String text(ActivitySpellingTest activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
