/*
 * Base sink that passes close, flush, timeout and write straight to a wrapped DataSink, so a
 * subclass overrides only the calls it needs to change.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSink implements DataSink {
    private final DataSink delegate;

    public ForwardingSink(DataSink dataSink) {
        // A null delegate fails here with a NullPointerException rather than at first use.
        dataSink.getClass();
        this.delegate = dataSink;
    }

    public final DataSink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final DataSink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override 
    public SinkTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override 
    public String toString() {
        // A subclass named Counting that wraps sink X prints as Counting followed by X's own text
        // in parentheses.
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }

    @Override 
    public void write(DataBuffer buffer, long j) {
        buffer.getClass();
        this.delegate.write(buffer, j);
    }
}
