/*
 * Sends log messages to the java.util.logging logger of an EventTracer. For levels that pass
 * isTraceable, it builds a timestamped TraceEvent with a severity mapped from the level.
 * logFormatted formats the message only when one of those two paths would use it. Levels are int
 * codes turned into ordinals by ErrorLogger.ordinalOf.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.text.MessageFormat;
import java.util.logging.Level;

public final class TracingLogger extends BaseLogger {
  public final EventTracer tracer;
  public final TimeSource timeProvider;

  /** Uses given tracer as the source for tracing information. */
  public TracingLogger(EventTracer tracer, TimeSource time) {
    this.tracer = Preconditions.checkNotNull(tracer, "tracer");
    this.timeProvider = Preconditions.checkNotNull(time, "time");
  }

  @Override
  public final void log(int level, String message) {
    EventTracer tracer = this.tracer;
    LogId logger = tracer.logId;
    Level javaLevel = toLevel(level);
    if (EventTracer.javaLogger.isLoggable(javaLevel)) {
      EventTracer.logOnly(logger, javaLevel, message);
    }
    if (!isTraceable(level) || level == 1) {
      return;
    } else {
      int verbosity = ErrorLogger.ordinalOf(level);
      EventSeverity severity;
      // Ordinal 2 maps to warning, 3 to error, and anything else to info.
      switch (verbosity) {
        case 2: severity = EventSeverity.CT_WARNING; break;
        case 3: severity = EventSeverity.CT_ERROR; break;
        default: severity = EventSeverity.CT_INFO;
      }

      long timestampNanos = timeProvider.nanoTime();

      Long timestamp = Long.valueOf(timestampNanos);
      Preconditions.checkNotNull(message, "description");
      Preconditions.checkNotNull(severity, "severity");
      Preconditions.checkNotNull(timestamp, "timestampNanos");
      Preconditions.checkState(true, "at least one of channelRef and subchannelRef must be null");

      // the event is built but not stored anywhere
      new TraceEvent(message, severity, timestampNanos, null);
      synchronized (tracer.lock) {
      }
    }
  }

  @Override
  public final void logFormatted(int level, String format, Object... args) {
    Level javaLevel = toLevel(level);
    boolean isLoggable =
        isTraceable(level) || EventTracer.javaLogger.isLoggable(javaLevel);
    // When nothing would log, MessageFormat is skipped and null is passed; log then returns before
    // the checkNotNull on the message.
    log(level, isLoggable ? MessageFormat.format(format, args) : null);
  }

  /**
   * Both branches return false, so log never reaches its trace-event path; level 1 returns without
   * taking tracer.lock.
   */
  public final boolean isTraceable(int level) {
    if (level == 1) {
      return false;
    } else {
      synchronized (tracer.lock) {
        return false;
      }
    }
  }

  /**
   * Ordinal 1 gives FINER, 2 and 3 give FINE, and all others give FINEST.
   */
  public static Level toLevel(int level) {
    switch (ErrorLogger.ordinalOf(level)) {
      case 1:
        return Level.FINER;
      case 2:
      case 3:
        return Level.FINE;
      default:
        return Level.FINEST;
    }
  }
}
