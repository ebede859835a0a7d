/*
 * Plays 2048 on a 4x4 int board, with a grid of TextViews showing it. Each move button goes
 * through onClick to move. move reads every line through cell, so each direction becomes a slide
 * toward index 0, has slide compact and merge it, writes it back, and adds a tile only if a cell
 * changed. show then copies board and score to the views. score grows only in slide, by each
 * merge's sum.
 */
package com.game.tpcstld;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

import java.util.Random;

/**
 * The game 2048 on a 4x4 board: a move slides all tiles one way, two equal tiles that meet merge
 * into their sum, which is added to the score, and a new 2 (or now and then a 4) appears.
 */
public class GameActivity2048 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Direction codes that cell uses to turn a line and a position along it into a row and column.
     */
    static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

    final int[][] board = new int[4][4];
    int score;
    private final TextView[][] cells = new TextView[4][4];
    private TextView scoreView;
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2048);
        scoreView = findViewById(R.id.score);
        GridLayout grid = findViewById(R.id.board);
        grid.setColumnCount(4);
        // Each cell is 64 dp square, converted to pixels; the margins are raw pixels.
        int size = Util.dpToPx(getResources(), 64);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                cell.setBackgroundColor(0xFFEEE4DA);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(4, 4, 4, 4);
                grid.addView(cell, params);
                cells[row][col] = cell;
            }
        }
        int[] buttons = {R.id.move_left, R.id.move_right, R.id.move_up, R.id.move_down};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        addTile();
        addTile();
        show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any view other than the left, right and up buttons counts as down.
        move(id == R.id.move_left ? LEFT : id == R.id.move_right ? RIGHT : id == R.id.move_up ? UP : DOWN);
        show();
    }

    /**
     * Slides the board one way; a new tile comes only when something moved.
     */
    void move(int direction) {
        boolean moved = false;
        for (int line = 0; line < 4; line++) {
            int[] tiles = new int[4];
            for (int k = 0; k < 4; k++) {
                tiles[k] = cell(line, k, direction)[0];
            }
            int[] slid = slide(tiles);
            for (int k = 0; k < 4; k++) {
                int[] pos = cell(line, k, direction);
                // The test runs before the write, so moved turns true as soon as any of the 16
                // cells gets a new value.
                moved |= board[pos[1]][pos[2]] != slid[k];
                board[pos[1]][pos[2]] = slid[k];
            }
        }
        if (moved) {
            addTile();
        }
    }

    /**
     * The k-th cell of a line, counted from the side the tiles slide to: its value, row, column.
     */
    private int[] cell(int line, int k, int direction) {
        // For RIGHT, k = 0 maps to column 3 and for DOWN to row 3, so position 0 is always the
        // edge the tiles move toward.
        int row = direction == LEFT || direction == RIGHT ? line : direction == UP ? k : 3 - k;
        int col = direction == UP || direction == DOWN ? line : direction == LEFT ? k : 3 - k;
        return new int[]{board[row][col], row, col};
    }

    /**
     * Moves a line's tiles to its start; each tile merges at most once per move.
     */
    private int[] slide(int[] tiles) {
        int[] result = new int[4];
        int count = 0;
        boolean mergeable = false;
        for (int tile : tiles) {
            if (tile == 0) {
                continue;
            }
            // Only the last placed tile can merge, and only if it is unmerged: [2, 2, 4, 0] merges
            // the 2s into 4 (score +4), clears mergeable, so the 4 that follows is placed beside
            // it, giving [4, 4, 0, 0].
            if (mergeable && result[count - 1] == tile) {
                result[count - 1] *= 2;
                score += result[count - 1];
                mergeable = false;
            } else {
                result[count++] = tile;
                mergeable = true;
            }
        }
        return result;
    }

    private void addTile() {
        int empty = 0;
        for (int[] row : board) {
            for (int tile : row) {
                if (tile == 0) {
                    empty++;
                }
            }
        }
        // A full board gets no new tile; nextInt would also reject a bound of 0.
        if (empty == 0) {
            return;
        }
        // target picks the n-th empty cell in row-major order, and the post-decrement reaches 0
        // only once. With 3 empty cells and target 1, the second empty cell is filled.
        int target = random.nextInt(empty);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (board[row][col] == 0 && target-- == 0) {
                    // One new tile in ten is a 4, the rest are 2s.
                    board[row][col] = random.nextInt(10) == 0 ? 4 : 2;
                }
            }
        }
    }

    private void show() {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                cells[row][col].setText(board[row][col] == 0 ? "" : String.valueOf(board[row][col]));
            }
        }
        scoreView.setText("Score: " + score);
    }
}
