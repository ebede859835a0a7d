package listeners;

/**
 * Told when the items of a list changed.
 */
public interface ActionListener {
    /**
     * Carries no detail of what changed, so the listener rereads what it needs.
     */
    void onAction();
}
