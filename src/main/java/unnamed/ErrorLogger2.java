package unnamed;

import com.belrivio.me.util.LogUtils;

/**
 * Logs a caught exception as one error line: the caller's prefix followed by the exception's message.
 */
public final class ErrorLogger2 {

    private ErrorLogger2() {
    }

    public static void logError(Throwable e, CharSequence prefix) {
        // String.valueOf turns a null message into "null", so something always follows the prefix.
        LogUtils.e(prefix + String.valueOf(e.getMessage()));
    }
}
