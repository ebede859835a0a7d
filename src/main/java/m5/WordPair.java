package m5;

/**
 * A word and its meaning, handed to the word actions (save, share).
 */
public class WordPair {
    private final String word;
    private final String meaning;

    public WordPair(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
