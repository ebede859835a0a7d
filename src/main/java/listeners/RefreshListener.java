package listeners;

/**
 * A screen that can reload what it shows.
 */
public interface RefreshListener {
    /**
     * Asks the screen to reload all it shows; no detail of what changed is passed.
     */
    void onRefresh();
}
