/*
 * Disposable holder for a scheduled task's future, kept in an atomic reference where two sentinel
 * futures mark done and cancelled. dispose swaps in the cancelled sentinel and cancels any future
 * already stored. setFuture installs a future unless the holder is done, and cancels it at once if
 * the holder was disposed first, so the race between scheduling and disposal ends in cancellation
 * whichever side runs first.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureHolder extends AtomicReference implements Disposable {
    private static final long serialVersionUID = 1811839108042568751L;
    public static final FutureTask DONE_SENTINEL = new FutureTask(CoroutineKt.EMPTY_RUNNABLE, null);
    public static final FutureTask CANCELLED_SENTINEL = new FutureTask(CoroutineKt.EMPTY_RUNNABLE, null);
    protected Thread runner;
    protected final Runnable runnable;

    public FutureHolder(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Future future = (Future) get();
        // compareAndSet runs before the null check, so a holder with no future yet is still marked
        // cancelled, and setFuture later cancels the arriving future.
        if (future == DONE_SENTINEL || future == CANCELLED_SENTINEL || !compareAndSet(future, CANCELLED_SENTINEL) || future == null) {
            return;
        }
        // Interrupts the running thread only when dispose is called from another thread, never
        // from the task itself.
        future.cancel(this.runner != Thread.currentThread());
    }

    @Override
    public final boolean isDisposed() {
        Future future = (Future) get();
        return future == DONE_SENTINEL || future == CANCELLED_SENTINEL;
    }

    public final void setFuture(Future future) {
        // Loops because another thread may change the reference between get and compareAndSet.
        while (true) {
            Future current = (Future) get();
            if (current == DONE_SENTINEL) {
                return;
            }
            if (current == CANCELLED_SENTINEL) {
                future.cancel(this.runner != Thread.currentThread());
                return;
            } else if (compareAndSet(current, future)) {
                return;
            }
        }
    }
}
