/*
 * A singleton three-argument function that registers a select clause for locking a SemaphoreMutex.
 * If the owner already holds the lock, it completes the select at once with ALREADY_HELD.
 * Otherwise it wraps the select with its owner, and then either takes a free permit and completes
 * the select or enqueues it to wait.
 */
package unnamed;

import java.util.Objects;

public final class LockRegistrar
extends MethodReference
implements TriFunction {
    public static final LockRegistrar INSTANCE = new LockRegistrar(3, SemaphoreMutex.class, "onLockRegFunction", "onLockRegFunction(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public LockRegistrar(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object mutexArgument, Object selectArgument, Object lockOwner) {
        SemaphoreMutex mutex = (SemaphoreMutex)mutexArgument;
        LockSelect select = (LockSelect)selectArgument;
        Unit unit = Unit.INSTANCE;
        // A null owner skips the already-held check, so it can never complete with ALREADY_HELD.
        if (lockOwner != null) {
            if (mutex.holdsLock(lockOwner)) {
                select.complete(AnalyticsLogger.ALREADY_HELD);
                return unit;
            }
        }
        LockSelect ownedSelect = new LockSelect(mutex, Objects.requireNonNull(select), lockOwner);
        do {
            int available;
            // takes a permit; a count above the limit is decremented again
            do {
                available = SemaphoreFields.AVAILABLE_PERMITS.getAndDecrement(mutex);
            } while (available > mutex.maxPermits);
            // The count read before the decrement was positive, so a permit was actually free and
            // the select completes now.
            if (available > 0) {
                ownedSelect.complete(unit);
                return unit;
            }
        } while (!mutex.tryEnqueue(ownedSelect));
        return unit;
    }
}
