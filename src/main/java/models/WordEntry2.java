package models;

/**
 * A row of the text lists (scanned text, the game's found words): a word with its meaning and
 * whether it is one of the favorites.
 */
public class WordEntry2 extends WordEntry {
    /**
     * The only mutable state of an entry, so a row can change the favorite mark without a new
     * entry.
     */
    private boolean favorite;

    public WordEntry2(String word, String meaning, boolean favorite) {
        super(word, meaning);
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
