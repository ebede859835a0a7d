/*
 * Plays the spelling game against a database reloaded by AppUtils.loadDatabase. One test sets 10
 * words through the settings sheets and spells every word by clicking letter discs while tracking
 * the expected score. Another forces a timeout and checks that leftover letters do nothing, and a
 * third draws one disc into a bitmap. The helpers look up the answer for a shown meaning, gather
 * the discs from the rows of question_board, and pump the main looper, with waitUntil also
 * sleeping so background work can post.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrivo.android.main.activity.ActivitySpellingTest;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.view.CircleCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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
        // The option tagged "1" stores 10 under a25, whose default as read here is 20.
        activity.bottomSheet.getWindow().getDecorView().findViewWithTag("1").performClick();
        assertEquals(10, PreferenceStore.getInt(activity, "a25", 20));
        activity.closeBottomSheet();
        activity.onMenuItemClick(new RoboMenuItem(R.id.question_type));
        View typeSheet = activity.bottomSheet.getWindow().getDecorView();
        // Meaning is the only type checked, so unchecking it is refused with a toast; the second
        // click checks it again.
        typeSheet.findViewById(R.id.layout_meaning).performClick();
        assertEquals("At least one word type should be checked to generate word list", ShadowToast.getTextOfLatestToast());
        typeSheet.findViewById(R.id.layout_meaning).performClick();
        // With synonyms too, the 10 words are shared out: 5 meanings and 5 synonyms.
        typeSheet.findViewById(R.id.layout_synonym).performClick();
        // text_2 shows the share per type: 10 words over two checked types gives 5 each.
        assertEquals("5", ((TextView) typeSheet.findViewById(R.id.text_2)).getText().toString());
        // Unchecking synonyms again leaves meanings only, so each question below shows a meaning
        // that wordOf can look up.
        typeSheet.findViewById(R.id.layout_synonym).performClick();
        activity.closeBottomSheet();
        idle();

        activity.findViewById(R.id.start).performClick();
        ViewGroup board = activity.findViewById(R.id.board);
        // The board is filled after the start click rather than at once, so the test polls until
        // it has slots.
        waitUntil(() -> board.getChildCount() > 0);
        TextView question = activity.findViewById(R.id.tv_question);
        TextView score = activity.findViewById(R.id.totalScore);
        int expected = 0;
        for (int n = 1; n <= 10; n++) {
            // The answer is the word stored with the shown meaning; the board has one slot per
            // letter.
            String answer = wordOf(activity, question.getText().toString());
            assertEquals(answer.length(), board.getChildCount());
            List<CircleCountView> letters = letters(activity);
            assertEquals(answer.length(), letters.size());
            // Only the first word takes a wrong click: a disc unlike the answer's first letter
            // lowers the score by one and leaves slot 0 empty.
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
                // For each answer letter the first visible disc with that letter is clicked; the
                // visibility check lets a repeated letter go to another disc.
                for (CircleCountView letter : letters(activity)) {
                    if (letter.getVisibility() == View.VISIBLE && letter.getText().charAt(0) == answer.charAt(i)) {
                        letter.performClick();
                        break;
                    }
                }
            }
            // Slots are checked for the first nine words only; after the tenth the finish layout
            // is checked instead.
            if (n < 10) {
                for (int i = 0; i < answer.length(); i++) {
                    assertEquals(answer.substring(i, i + 1), ((TextView) board.getChildAt(i)).getText().toString());
                }
            }
            TextView answerText = activity.findViewById(R.id.tv_answer);
            assertEquals(answer, answerText.getText().toString());
            // tv_bonus has one leading character before the number, so a text of +7 gives 7.
            int bonus = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_bonus)).getText().toString().substring(1));
            // Each word adds 20 plus its bonus: with the wrong click on word 1 and a bonus of 7,
            // the score reads -1 + 27 = 26.
            expected += 20 + bonus;
            assertEquals("" + expected, score.getText().toString());
            assertEquals("" + n, ((TextView) activity.findViewById(R.id.number_of_correct_ans)).getText().toString());
            if (n < 10) {
                assertEquals(View.VISIBLE, answerText.getVisibility());
                // The bottom bar moves on to the next word; idling lets the new board be built
                // before the next round.
                activity.findViewById(R.id.bottom_bar).performClick();
                idle();
            }
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.level_finis_layout).getVisibility());
        assertEquals("Correct Ans: 10", text(activity, R.id.tv_correct));
        assertEquals("Total Words: 10", text(activity, R.id.tv_total));
        assertEquals("Total Points: " + expected, text(activity, R.id.tv_point));
    }

    /**
     * Once a word's time has run out, its letters left on the board neither score nor fill a
     * slot.
     */
    @Test
    public void lettersLeftAfterATimeoutDoNothing() throws Exception {
        AppUtils.loadDatabase(RuntimeEnvironment.getApplication());
        ActivitySpellingTest activity = Robolectric.buildActivity(ActivitySpellingTest.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        ViewGroup board = activity.findViewById(R.id.board);
        waitUntil(() -> board.getChildCount() > 0);
        // the word's time runs out at the countdown's next tick
        Field elapsed = ActivitySpellingTest.class.getDeclaredField("elapsedMs");
        elapsed.setAccessible(true);
        elapsed.setInt(activity, 1000000);
        waitUntil(() -> activity.findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE);
        // A word that times out costs one point.
        assertEquals("-1", text(activity, R.id.totalScore));

        for (CircleCountView letter : letters(activity)) {
            letter.performClick();
        }
        assertEquals("-1", text(activity, R.id.totalScore));
        for (int i = 0; i < board.getChildCount(); i++) {
            assertEquals("", ((TextView) board.getChildAt(i)).getText().toString());
        }
    }

    /** A letter is a disc filled in the fill colour, inside a ring of the border colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLetterIsAFilledDiscInARing() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflated without a parent, so only the AT_MOST specs bound its size; side is the width
        // it chooses, used for a square layout and bitmap.
        CircleCountView letter = (CircleCountView) LayoutInflater.from(context).inflate(R.layout.circular_text, null);
        letter.setText("a");
        letter.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        int side = letter.getMeasuredWidth();
        letter.layout(0, 0, side, side);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        letter.draw(new Canvas(bitmap));
        // left of the letter, inside the disc; and at the top, inside the ring
        assertEquals(ContextCompat.getColor(context, R.color.white), bitmap.getPixel(6, side / 2));
        assertEquals(ContextCompat.getColor(context, R.color.default_circle_border_color), bitmap.getPixel(side / 2, 1));
    }

    /**
     * Fails with the meaning as message when no row has it; only the first matching row is used.
     */
    private static String wordOf(ActivitySpellingTest activity, String meaning) {
        try (Cursor cursor = AppUtils.getDatabase(activity).query("SELECT word FROM words WHERE meaning = ?", meaning)) {
            assertTrue(meaning, cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    /**
     * Each child of question_board is a row whose children are discs; rebuilding the list on every
     * call keeps it in step with current visibility.
     */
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
        // At most 500 rounds of a 10 ms sleep and a looper run, about five seconds, before the
        // final assert reports a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
