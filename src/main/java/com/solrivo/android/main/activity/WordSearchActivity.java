/*
 * onCreate lets fillGrid fill letters and words, then builds one cell per letter in a GridLayout
 * with SIZE columns, all clicked through this activity. onClick gathers tapped cells in selection
 * and compares their letters with the words not yet in found. showWords rewrites the word list
 * after each find. fillGrid must run before the cells are built and before showWords, which both
 * read what it fills.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Random;

/**
 * Word search under the "title" extra: dictionary words hide in the rows of a letter grid. The
 * user taps a word's letters in order; a finished word is marked, a wrong letter starts over.
 */
public class WordSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows and columns of the square grid, and the longest word the query accepts, since each word
     * lies within one row.
     */
    static final int SIZE = 8;

    final char[][] letters = new char[SIZE][SIZE];
    final ArrayList<String> words = new ArrayList<>();
    final ArrayList<String> found = new ArrayList<>();
    private final ArrayList<TextView> selection = new ArrayList<>();
    private TextView wordsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_search);
        setTitle(getIntent().getStringExtra("title"));
        wordsView = findViewById(R.id.text);
        fillGrid(new Random());
        GridLayout grid = findViewById(R.id.board);
        grid.setColumnCount(SIZE);
        // 36 dp per cell, so the 8 cells of a row span 288 dp.
        int cellSize = Util.dpToPx(getResources(), 36);
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(18);
                cell.setText(String.valueOf(letters[row][col]));
                cell.setOnClickListener(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = cellSize;
                params.height = cellSize;
                grid.addView(cell, params);
            }
        }
        showWords();
    }

    /**
     * Up to four words of at most SIZE letters, each in its own row, the other cells random
     * letters.
     */
    void fillGrid(Random random) {
        // The GLOB drops any word with a character outside A-Z and a-z, and upper() matches the
        // words to the upper-case random fill.
        Cursor cursor = AppUtils.getDatabase(this).query("SELECT upper(word) FROM words WHERE length(word) <= ? AND word NOT GLOB '*[^A-Za-z]*' ORDER BY RANDOM() LIMIT 4", String.valueOf(SIZE));
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                letters[row][col] = (char) ('A' + random.nextInt(26));
            }
        }
        int row = random.nextInt(SIZE);
        for (String word : words) {
            // Each word goes a step of 1 to SIZE / words.size() rows below the last. With four
            // words the step is 1 or 2: from row 5, steps 2, 1, 2, 1 give rows 7, 0, 2, 3. The
            // steps add up to at most 8, so no row is used twice.
            row = (row + 1 + random.nextInt(SIZE / words.size())) % SIZE;
            // start runs from 0 to SIZE minus the length, so an 8-letter word starts at 0 and a
            // 3-letter word at 0 to 5.
            int start = random.nextInt(SIZE - word.length() + 1);
            for (int i = 0; i < word.length(); i++) {
                letters[row][start + i] = word.charAt(i);
            }
        }
    }

    @Override
    public void onClick(View view) {
        TextView cell = (TextView) view;
        // A cell already in the selection is ignored, so one cell cannot count twice in a word.
        if (selection.contains(cell)) {
            return;
        }
        selection.add(cell);
        cell.setBackgroundColor(0xFFFFE082);
        String selected = "";
        for (TextView picked : selection) {
            selected += picked.getText();
        }
        boolean begun = false;
        // Selected letters that spell an unfound word turn green and end the selection. Otherwise
        // begun records whether they still start some unfound word.
        for (String word : words) {
            if (found.contains(word)) {
                continue;
            }
            if (word.equals(selected)) {
                for (TextView picked : selection) {
                    picked.setBackgroundColor(0xFFA5D6A7);
                }
                selection.clear();
                found.add(word);
                showWords();
                return;
            }
            begun |= word.startsWith(selected);
        }
        // When no unfound word starts with the letters, the whole selection clears, the latest tap
        // included.
        if (!begun) {
            for (TextView picked : selection) {
                picked.setBackgroundColor(Color.TRANSPARENT);
            }
            selection.clear();
        }
    }

    private void showWords() {
        // With no words from the query, both sizes are 0 and the header says all are found.
        String list = found.size() == words.size() ? "All words found!\n" : "Find these words:\n";
        for (String word : words) {
            list += (found.contains(word) ? "\u2713 " : "- ") + word + "\n";
        }
        wordsView.setText(list);
    }
}
