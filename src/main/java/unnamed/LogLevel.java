package unnamed;

/**
 * Log level.
 */
public enum LogLevel
{
    /**
     * Debug log level.
     */
    DEBUG,
    /**
     * Info log level.
     */
    INFO,
    /**
     * Warn log level.
     */
    WARN,
    /**
     * Error log level.
     */
    ERROR;
}
