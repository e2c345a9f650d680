package unnamed;

/**
 * A scheduled task of a screen that can be called off before it runs.
 */
public interface PendingTask {
    /**
     * Called before the task runs, so it never starts.
     */
    void cancel();
}
