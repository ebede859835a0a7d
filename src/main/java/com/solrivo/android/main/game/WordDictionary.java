package com.solrivo.android.main.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The game's word list, read from the game data file (an int count, then that many lower-case
 * words in sorted order, each written with writeUTF).
 */
public class WordDictionary {

    /** Bit of a lookup mask: the text is a word. */
    public static final int WORD = 1;
    /** Bit of a lookup mask: a longer word starts with the text. */
    public static final int PREFIX = 2;

    private final String[] words;

    private WordDictionary(String[] words) {
        this.words = words;
    }

    /**
     * Reads the whole file and closes the stream.
     */
    public static WordDictionary load(DataInputStream in) throws IOException {
        try {
            String[] words = new String[in.readInt()];
            for (int i = 0; i < words.length; i++) {
                words[i] = in.readUTF();
            }
            return new WordDictionary(words);
        } finally {
            in.close();
        }
    }

    /**
     * Returns a mask of WORD and PREFIX for the text; 0 when no word starts with it.
     */
    public int lookup(String text) {
        // Needs the file's sorted order; in [at, ate, bat], "at" gives WORD and PREFIX (3), "ba"
        // only PREFIX (2).
        int index = Arrays.binarySearch(words, text);
        int mask = 0;
        if (index >= 0) {
            mask |= WORD;
            // Past an exact match: if the next word does not start with the text, no later one
            // does.
            index++;
        } else {
            // The insertion point, the first word greater than the text.
            index = -index - 1;
        }
        if (index < words.length && words[index].startsWith(text)) {
            mask |= PREFIX;
        }
        return mask;
    }
}
