package unnamed;

/**
 * Fails a view binding whose layout lacks a required view; the return type lets a caller write
 * {@code throw ErrorUtils.fail(...)}.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static NullPointerException fail(String message) {
        // This throws here itself. The caller's throw is never reached, but it tells the compiler
        // the path ends.
        throw new NullPointerException(message);
    }
}
