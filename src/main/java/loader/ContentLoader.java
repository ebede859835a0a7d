/*
 * Reads sorted words from the words table into a list, then notifies every registered listener.
 * The config picks the LIKE pattern and how many leading words are skipped, and decides whether a
 * list already read is reused.
 */
package loader;

import android.database.Cursor;

import java.util.ArrayList;

import dictionarydb.DictionaryDatabase;

/**
 * Loads the word index (the words of the dictionary, in alphabetical order) and tells its
 * listeners when it is there.
 */
public class ContentLoader {

    public interface Listener {
        void onLoaded(ContentLoader loader);
    }

    public final ContentLoaderConfig config;
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public ArrayList<String> words;

    public ContentLoader(ContentLoaderConfig config) {
        this.config = config;
    }

    public void load(DictionaryDatabase database) {
        // With caching on, only the first call reads the database; later calls just notify the
        // listeners again.
        if (words == null || !config.cacheEnabled) {
            ArrayList<String> loaded = new ArrayList<>();
            String pattern = config.filter == null ? "%" : config.filter;
            // LIMIT -1 lets SQLite return all rows after the offset; with startIndex 10 and offset
            // 5 the first 15 matching words are skipped.
            try (Cursor cursor = database.query("SELECT word FROM words WHERE word LIKE ? ORDER BY word LIMIT -1 OFFSET ?",
                    pattern, String.valueOf(config.startIndex + config.offset))) {
                while (cursor.moveToNext()) {
                    loaded.add(cursor.getString(0));
                }
            }
            words = loaded;
        }
        for (Listener listener : listeners) {
            listener.onLoaded(this);
        }
    }
}
