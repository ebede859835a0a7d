package models;

/**
 * One dictionary entry: an English word and its German meaning.
 */
public class WordEntry {
    private final String word;
    private final String meaning;

    /**
     * Neither value is checked; null is stored as given.
     */
    public WordEntry(String word, String meaning) {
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
