package puzzle;

import com.solrivo.android.main.game.WordDictionary;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Finds every dictionary word of two or more letters that can be traced through neighbouring
 * cells of a grid (across, down or diagonally), each cell used at most once per word.
 */
public class WordSolver {

    private final WordDictionary dictionary;

    public WordSolver(WordDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * The words in alphabetical order, each once.
     */
    public ArrayList<String> findWords(Grid grid) {
        // The TreeSet sorts the words and drops those found again along other paths.
        TreeSet<String> found = new TreeSet<>();
        // One array serves the whole search; each call unmarks its cell before returning, so it is
        // all false again between start cells.
        boolean[][] used = new boolean[grid.getRows()][grid.getCols()];
        for (int r = 0; r < grid.getRows(); r++) {
            for (int c = 0; c < grid.getCols(); c++) {
                search(grid, r, c, "", used, found);
            }
        }
        return new ArrayList<>(found);
    }

    private void search(Grid grid, int row, int col, String prefix, boolean[][] used, TreeSet<String> found) {
        // Bounds are checked here, so callers can step to all eight neighbours unchecked. The step
        // (0, 0) lands on the current cell and stops at used.
        if (row < 0 || col < 0 || row >= grid.getRows() || col >= grid.getCols() || used[row][col]) {
            return;
        }
        String text = prefix + grid.getLetter(row, col);
        int mask = dictionary.lookup(text);
        // Single letters are never reported, even when they are words.
        if ((mask & WordDictionary.WORD) != 0 && text.length() > 1) {
            found.add(text);
        }
        // The word is recorded before this cut, so a word that starts no longer word still counts.
        if ((mask & WordDictionary.PREFIX) == 0) {
            return;
        }
        // Marked before the neighbours are searched, so no path passes through this cell twice.
        used[row][col] = true;
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) {
                search(grid, row + dr, col + dc, text, used, found);
            }
        }
        // Unmarked so other paths can use this cell.
        used[row][col] = false;
    }
}
