package callbacks;

/**
 * Told when what was asked for (an optional feature, an ad) is ready to use.
 */
public interface FeatureCallback {
    /**
     * Called when the requested thing is ready, which may be later than the request.
     */
    void onAvailable();
}
