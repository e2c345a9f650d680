package unnamed;

/**
 * Throws the exception a check needs; the return type lets a caller write {@code throw ThrowHelper.x(...)}.
 */
public final class ThrowHelper {

    /**
     * Only static use; no instances.
     */
    private ThrowHelper() {
    }

    public static RuntimeException throwIllegalState(String message) {
        // This never returns. The RuntimeException return type only lets a caller write throw.
        throw new IllegalStateException(message);
    }
}
