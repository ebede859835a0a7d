package loader;

/**
 * Settings of a ContentLoader: which words of the dictionary it loads, and whether it keeps them.
 */
public class ContentLoaderConfig {

    public final int poolSize;
    public String path;
    /** The first word (in alphabetical order) and the words skipped after it. */
    public int startIndex;
    /**
     * Added to startIndex; the query skips startIndex + offset words.
     */
    public int offset;
    /** A LIKE pattern for the words, or null for all. */
    public String filter;
    /** A loaded index is kept and handed out again instead of being read again. */
    public boolean cacheEnabled;

    public ContentLoaderConfig(int poolSize) {
        this.poolSize = poolSize;
    }
}
