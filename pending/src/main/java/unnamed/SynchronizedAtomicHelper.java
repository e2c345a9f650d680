/*
 * Performs compare-and-set on a future's listeners, value and waiters by locking the future
 * itself, so it works without atomic field updaters. Each CAS compares by reference and writes
 * only on a match, returning whether it did. The waiter next and thread setters are plain writes
 * with no lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    @Override
    public final boolean casListeners(PendingFuture future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // The comparison is by reference; if another thread has already replaced the list,
            // this returns false and leaves the field as it is.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(PendingFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(PendingFuture future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread t) {
        waiter.thread = t;
    }
}
