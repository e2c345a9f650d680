/*
 * Provides class-wide static holders: a logger named after this class and a thread-local slot,
 * both created once when the class loads.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggedThreadContext extends ContextStorage {

    public static final ThreadLocal threadLocal;

    public static final Logger logger;

    static {
        logger = Logger.getLogger(LoggedThreadContext.class.getName());
        threadLocal = new ThreadLocal<>();
    }
}
