package models;

/**
 * A word and its meaning, handed to the word actions (save, share).
 */
public class WordPair extends WordEntry {

    /**
     * Adds nothing to WordEntry; the type marks entries handed to the word actions.
     */
    public WordPair(String word, String meaning) {
        super(word, meaning);
    }
}
