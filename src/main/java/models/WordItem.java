package models;

/**
 * One answer of a word set.
 */
public class WordItem {
    /**
     * Fixed at construction; a WordSet holds a list of these.
     */
    private final String text;

    public WordItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
