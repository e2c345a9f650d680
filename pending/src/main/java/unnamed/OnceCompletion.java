/*
 * A completion node that forwards the completion cause to a wrapped handler, using a volatile flag
 * whose field offset is resolved once when the class loads.
 */
package unnamed;

// Runs the delegate at most once, guarded by a compare-and-swap on _invoked$volatile
public final class OnceCompletion
extends CompletionNode {
    public static final long INVOKED_OFFSET;
    public final CompletionHandler delegate;
    private volatile int _invoked$volatile;

    static {
        try {
            // The string must match the declared field name exactly; otherwise class
            // initialization fails with the rethrown NoSuchFieldException.
            INVOKED_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(OnceCompletion.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public OnceCompletion(CompletionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        // Only the call that moves the flag from 0 to 1 continues, so repeated or concurrent
        // completions return without touching the delegate.
        if (!UnsafeHolder.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) return;
        this.delegate.handle(cause);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
