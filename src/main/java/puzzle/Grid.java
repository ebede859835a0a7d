package puzzle;

import java.util.Random;

/**
 * The letters of a rows x cols puzzle, stored lower case.
 */
public class Grid {

    /**
     * Letters drawn with their usual weight in English text, so that short words come up.
     */
    private static final String LETTER_BAG = "eeeeeeeeeeeeaaaaaaaaaiiiiiiiiioooooooonnnnnnrrrrrrttttttllllssssuuuuddddgggbbccmmppffhhvvwwyykjxqz";
    /**
     * One unseeded generator for all grids, so each new grid differs.
     */
    private static final Random random = new Random();

    private final char[][] letters;

    /**
     * Cells hold '\0' until randomize runs. getCols reads row 0, so a grid needs at least one row.
     */
    public Grid(int rows, int cols) {
        letters = new char[rows][cols];
    }

    public int getRows() {
        return letters.length;
    }

    public int getCols() {
        return letters[0].length;
    }

    public char getLetter(int row, int col) {
        return letters[row][col];
    }

    public void randomize() {
        for (char[] row : letters) {
            for (int c = 0; c < row.length; c++) {
                // A letter's chance is its number of copies in the bag over the bag's length.
                row[c] = LETTER_BAG.charAt(random.nextInt(LETTER_BAG.length()));
            }
        }
    }

    /**
     * The letters row by row, e.g. "abcdefghi" for a 3x3 grid.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (char[] row : letters) {
            // Appends the row's characters, '\0' included if randomize never ran.
            text.append(row);
        }
        return text.toString();
    }
}
