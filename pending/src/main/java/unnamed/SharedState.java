/*
 * Ties a parent StateOwner to a reference count that starts at zero and to a fresh PendingSet of
 * its own.
 */
package unnamed;

public final class SharedState {
    public final StateOwner parent;
    public int refCount;
    public final PendingSet pending;

    public SharedState(StateOwner parent) {
        this.refCount = 0;
        this.pending = new PendingSet();
        this.parent = parent;
    }
}
