package ads;

/**
 * What a screen does with a loaded ad view over its lifecycle.
 */
public interface AdViewHandle {
    void destroy();

    void pause();

    /**
     * Each method matches the screen lifecycle step of the same name.
     */
    void resume();
}
