/*
 * A named task that writes a stream reset for one stream id on the connection, with mode choosing
 * the kind. Modes 0 and 1 send CANCEL, then drop the stream from pushRequests while holding the
 * connection's monitor; write failures are ignored. Any other mode sends the payload as the error
 * code, and a failed write closes the whole connection with PROTOCOL_ERROR. Every branch returns
 * -1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamTask extends NamedTask {
    public final StreamConnection connection;
    public final Object payload;
    public final int mode;
    public final int streamId;

    /**
     * Always sets mode 0, so the list payload is stored but never read by execute.
     */
    public StreamTask(String name, StreamConnection streamConnection, int i, List list, boolean inheritHeader) {
        super(name, true);
        this.mode = 0;
        this.connection = streamConnection;
        this.streamId = i;
        this.payload = list;
    }

    private final long cancelStream() {
        this.connection.lock.getClass();
        try {
            this.connection.writer.writeRstStream(this.streamId, ErrorCode.CANCEL);
            // pushRequests is changed only while holding the connection's monitor.
            synchronized (this.connection) {
                this.connection.pushRequests.remove(this.streamId);
            }
        } catch (IOException e) {
            // Cancelling is best effort.
        }
        // The IOException is swallowed, so the stream may stay in pushRequests if the write fails.
        return -1L;
    }

    @Override
    public final long execute() {
        switch (this.mode) {
            case 0:
                this.connection.lock.getClass();
                try {
                    this.connection.writer.writeRstStream(this.streamId, ErrorCode.CANCEL);
                    synchronized (this.connection) {
                        this.connection.pushRequests.remove(this.streamId);
                    }
                } catch (IOException e) {
                    // Cancelling is best effort.
                }
                return -1L;
            case 1:
                return cancelStream();
            default:
                try {
                    StreamConnection connection = this.connection;
                    int i = this.streamId;
                    // In modes other than 0 and 1 the payload must be an ErrorCode, or this cast
                    // throws ClassCastException.
                    ErrorCode errorCode = (ErrorCode) this.payload;
                    connection.writer.writeRstStream(i, errorCode);
                } catch (IOException e) {
                    StreamConnection streamConnection = this.connection;
                    ErrorCode errorCode2 = ErrorCode.PROTOCOL_ERROR;
                    // A failed reset write is treated as a protocol failure of the whole
                    // connection, not of this stream alone.
                    streamConnection.closeWithError(errorCode2, errorCode2, e);
                }
                return -1;
        }
    }

    /**
     * mode picks the branch in execute: 0 or 1 cancel, and anything else writes payload as the
     * error code.
     */
    public StreamTask(String name, StreamConnection streamConnection, int i, Object obj, int i2) {
        super(name, true);
        this.mode = i2;
        this.connection = streamConnection;
        this.streamId = i;
        this.payload = obj;
    }
}
