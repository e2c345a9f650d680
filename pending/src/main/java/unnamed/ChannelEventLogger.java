/*
 * Records channel events through java.util.logging, prefixing each message with the channel's log
 * id. Construction logs a "<description> created" event at info severity with the given timestamp.
 * logEvent maps the event's severity to a fine-grained JUL level and hands it to the static log
 * method, which builds a record only when that level is enabled.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class ChannelEventLogger {
    public static final Logger logger = Logger.getLogger(ChannelLog.class.getName());

    public final LogId logId;
    public final Object lock;

    public ChannelEventLogger(LogId logId, long timestampNanos, String description) {
        this.lock = new Object();
        // A null description or logId throws NullPointerException before any event is logged.
        Preconditions.checkNotNull(description, "description");
        this.logId = Preconditions.checkNotNull(logId, "logId");
        String createdDescription = description.concat(" created");
        Long timestamp = timestampNanos;
        Preconditions.checkNotNull(createdDescription, "description");
        ConnectionTone severity = ConnectionTone.CT_INFO;
        Preconditions.checkNotNull(severity, "severity");
        Preconditions.checkNotNull(timestamp, "timestampNanos");
        Preconditions.checkState(true, "at least one of channelRef and subchannelRef must be null");
        logEvent(new ChannelEvent(createdDescription, severity, timestampNanos, null));
    }

    public static void log(LogId logId, Level level, String message) {
        Logger logger2 = logger;
        if (logger2.isLoggable(level)) {
            // The record is built only after the level check, so disabled levels do no string
            // concatenation; e.g. id X and message "m" give "[X] m".
            LogRecord logRecord = new LogRecord(level, "[" + logId + "] " + message);
            // Source class and method are set explicitly, so handlers show the logger name and
            // "log" rather than an inferred caller.
            logRecord.setLoggerName(logger2.getName());
            logRecord.setSourceClassName(logger2.getName());
            logRecord.setSourceMethodName("log");
            logger2.log(logRecord);
        }
    }

    public void logEvent(ChannelEvent event) {
        int ordinal = event.severity.ordinal();
        // Ordinal 2 maps to FINER, ordinal 3 to FINE, and every other ordinal to FINEST.
        Level javaLogLevel = ordinal != 2 ? ordinal != 3 ? Level.FINEST : Level.FINE : Level.FINER;
        synchronized (this.lock) {
        }
        log(this.logId, javaLogLevel, event.description);
    }
}
