/*
 * Completion handler that cancels a CancellableState when its job finishes, using the parent job
 * to build the cancellation cause. For a reusable state it first races on the delegate
 * continuation's reusable slot. There it either leaves the cause in the slot or clears the slot
 * and goes on to cancel.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureCompleter extends JobNode {
    public final CancellableState future;

    public FutureCompleter(CancellableState future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable cause) {
        JobSupport parent = getJob();
        CancellableState future2 = this.future;
        Throwable cancellationCause = future2.getContinuationCancellationCause(parent);

        CancellableContinuation cont;
        Object state;
        JobSymbol NULL_1;
        Unsafe unsafe;

        if (future2.isReusable()) {
            cont = (CancellableContinuation) future2.delegate;
            long offset = CancellableContinuation.REUSABLE_OFFSET;

            // Rereads the slot whenever a compare-and-swap fails because another thread changed
            // it.
            postpone:
            while (true) {
                state = UnsafeAccess.UNSAFE.getObjectVolatile(cont, offset);

                NULL_1 = Symbols.REUSABLE_CLAIMED;
                // While the slot is claimed, the cause is stored there and cancel is not called
                // now.
                if (NullCheckUtils.areEqual(state, NULL_1)) {
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        // set -> cancellationCause
                        if (unsafe.compareAndSwapObject(cont, CancellableContinuation.REUSABLE_OFFSET, NULL_1, cancellationCause)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(cont, offset) == NULL_1);
                } else {
                    // A cause already stored in the slot ends the handler without cancelling
                    // again.
                    if (state instanceof Throwable) {
                        return;
                    }
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        // 置空， set = null
                        if (unsafe.compareAndSwapObject(cont, CancellableContinuation.REUSABLE_OFFSET, state, null)) {
                            break postpone;
                        }
                    } while (unsafe.getObjectVolatile(cont, offset) == state);
                }
            }
        }
        // 上面没有返回，才继续执行下面的逻辑
        future2.cancel(cancellationCause);
        // Only non-reusable states detach from their parent.
        if(future2.isReusable()) {
            return;
        }
        future2.detachChildIfNonReusable();

    }
}
