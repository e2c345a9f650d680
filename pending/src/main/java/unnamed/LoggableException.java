/*
 * An abstract exception that carries a reason, that reason's numeric code, a message and an
 * optional log entry attached after construction, and it can report itself to MetricLogger. The
 * code is read from the reason once, in the constructor. setLogEntry and logError both return
 * this, so calls can be chained. Set the entry before logging, because logging sends whatever
 * entry is held at that moment.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public abstract class LoggableException extends Exception {
    private final int code;
    private final String errorMessage;
    private final Sdk$SDKError.b loggableReason;

    private LogEntry logEntry;

    private LoggableException(Sdk$SDKError.b reason, String message) {
        super(message);
        this.loggableReason = reason;
        this.errorMessage = message;
        // The reason must be non-null, because getNumber is called on it here.
        this.code = reason.getNumber();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class cls = obj != null ? obj.getClass() : null;
        // Classes must match exactly, so instances of two different subclasses are never equal
        // even when reason and message match.
        if (!getClass().equals(cls)) {
            return false;
        }
        LoggableException loggableException = (LoggableException) obj;
        // Reasons are compared by identity, and message and log entry by null-aware equality. code
        // is left out because it comes from the reason.
        if (this.loggableReason != loggableException.loggableReason || !ObjectUtils.areEqual(this.errorMessage, loggableException.errorMessage) || !ObjectUtils.areEqual(this.logEntry, loggableException.logEntry)) {
            return false;
        }
        return true;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String getLocalizedMessage() {
        return this.errorMessage;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash covers the same three fields equals compares, and a null log entry adds 0.
        int hash = CodeHelpers.hashAppend(this.loggableReason.hashCode() * 31, 31, this.errorMessage);
        LogEntry entry = this.logEntry;
        return hash + (entry != null ? entry.hashCode() : 0);
    }

    public final LoggableException logError$vungle_ads_release() {
        logErrorNoReturnValue$vungle_ads_release();
        return this;
    }

    public final void logErrorNoReturnValue$vungle_ads_release() {
        // Sends the log entry as it stands now, which is null unless setLogEntry was called first.
        MetricLogger.INSTANCE.logError$vungle_ads_release(this.loggableReason, this.errorMessage, this.logEntry);
    }

    public final LoggableException setLogEntry$vungle_ads_release(LogEntry logEntry) {
        this.logEntry = logEntry;
        return this;
    }

    public LoggableException(Sdk$SDKError.b reason, String message, ConstructorMarker constructorMarker) {
        this(reason, message);
    }
}
