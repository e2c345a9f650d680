/*
 * Maps a PendingTask to the next result in a chained then step.
 */
package unnamed;

public interface ThenCallback {
    Object then(PendingTask task);
}
