/*
 * Implements the StateUpdater hooks with plain field writes and lock-based compare-and-set. Each
 * cas method synchronizes on the given FutureState, compares the field by reference to expect, and
 * writes update only on a match, returning whether it did.
 */
package unnamed;

public final class AtomicAttributeKeys extends StateUpdater {
    @Override
    public final void putNext(WaitNode node, WaitNode next) {
        node.next = next;
    }

    @Override
    public final void putThread(WaitNode node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureState state, ListenerNode expect, ListenerNode update) {
        // This is atomic only against other code that also locks on this same state object.
        synchronized (state) {
            if (state.listeners != expect) {
                return false;
            }
            state.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState state, Object expect, Object update) {
        synchronized (state) {
            if (state.value != expect) {
                return false;
            }
            state.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureState state, WaitNode expect, WaitNode update) {
        synchronized (state) {
            if (state.waiters != expect) {
                return false;
            }
            state.waiters = update;
            return true;
        }
    }

    public AtomicAttributeKeys(int i) {
        super(i);
    }
}
