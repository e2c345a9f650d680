/*
 * Wraps a data sink to enforce a declared body length. Each write is counted, a write that would
 * pass the expected length fails with a protocol error, and close fails if fewer bytes arrived. An
 * expected length of -1 turns both checks off. Completion, successful or failed, is reported once
 * to the exchange tracker through handleIoException, which also turns the tracker's result into
 * the exception to throw.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSink extends DelegatingSink {
    public long bytesWritten;
    public boolean closed;
    public final long expectedLength;
    public boolean hadError;
    public final ExchangeTracker owner;

    public FixedLengthSink(ExchangeTracker exchangeTracker, DataSink delegate, long expectedLength) {
        super(delegate);
        this.owner = exchangeTracker;
        this.expectedLength = expectedLength;
    }

    /**
     * Reports completion at most once, and later calls return the exception unchanged. Close
     * passes null here after a successful delegate close, which reports a finish with no error.
     */
    public final IOException handleIoException(IOException iOException) {
        if (this.hadError) {
            return iOException;
        }
        this.hadError = true;
        return this.owner.onBodyComplete(this.bytesWritten, false, true, iOException);
    }

    @Override
    public final void close() {
        try {
            if (this.closed) {
                return;
            }
            this.closed = true;
            long expected = this.expectedLength;
            // Example: expected 100 with 60 written throws here, before the delegate is closed.
            if (expected != -1 && this.bytesWritten != expected) {
                throw new ProtocolException("unexpected end of stream");
            }
            try {
                super.close();
                handleIoException(null);
            } catch (IOException e) {
                throw handleIoException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void flush() {
        try {
            try {
                super.flush();
            } catch (IOException e) {
                throw handleIoException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void write(BufferSource bufferSource, long byteCount) {
        try {
            if (this.closed) {
                // Writing after close is refused.
                ThrowHelper.throwIllegalStateMsg("closed");
                return;
            }
            long expected = this.expectedLength;
            // Checked before writing, so an oversized write sends nothing. With expected 100 and
            // 80 written, a 30-byte write fails because 110 > 100.
            if (expected != -1 && this.bytesWritten + byteCount > expected) {
                throw new ProtocolException(ErrorLogger.buildMessage("expected ", expected, " bytes but received ").append(this.bytesWritten + byteCount).toString());
            }
            try {
                super.write(bufferSource, byteCount);
                // Counted only after the delegate accepts the bytes.
                this.bytesWritten += byteCount;
            } catch (Exception e) {
                // the delegate can throw IOException without declaring it
                if (e instanceof IOException) {
                    throw handleIoException((IOException) e);
                }
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
