/*
 * Holds a question title and a list of answers that starts with exactly one.
 */
package models;

import java.util.ArrayList;
import java.util.List;

/**
 * A question (the title) with its answers.
 */
public class WordSet {
    private final String title;
    private final List<WordItem> items = new ArrayList<>();

    public WordSet(String title, String answer) {
        this.title = title;
        items.add(new WordItem(answer));
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list itself, so answers added through it stay in the set.
     */
    public List<WordItem> getItems() {
        return items;
    }
}
