/*
 * Three-argument function object bound to ev2's onLockProcessResult: it returns the receiver
 * mutex, or returns null after calling TypeUnsupported.o with the lock owner and an already-locked
 * message when the result equals AnalyticsTracker.d.
 */
package unnamed;

public final class LockResultFunction extends ge1 implements pd1 {
    public static final LockResultFunction INSTANCE = new LockResultFunction(3, ev2.class, "onLockProcessResult", "onLockProcessResult(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public LockResultFunction(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity, ownerClass, name, signature, flags);
    }

    @Override
    public final Object invoke(Object receiver, Object lockOwner, Object result) {
        ev2 mutex = (ev2) receiver;
        mutex.getClass();
        if (fu1.a(result, AnalyticsTracker.d)) {
            TypeUnsupported.o(lockOwner, "This mutex is already locked by the specified owner: ");
            mutex = null;
        }
        return mutex;
    }
}
