/*
 * Reads a ByteBuffer as an InputStream by moving the buffer's own position. Other users of the
 * same buffer therefore see every read, skip and reset.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int read() {
        final ByteBuffer buffer = this.buffer;
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Returns the byte as a value from 0 to 255, which keeps -1 free to mean end of data.
        final int toUnsignedInt = Byte.toUnsignedInt(buffer.get());
        return toUnsignedInt;
    }

    @Override
    public final int read(final byte[] b, final int off, final int len) {
        final ByteBuffer buffer = this.buffer;
        // Returns -1 whenever nothing remains, even for a request of zero length.
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Copies at most what remains; for len 10 with 4 bytes left, it reads 4.
        final int min = Math.min(len, buffer.remaining());
        buffer.get(b, off, min);
        return min;
    }

    @Override
    public final long skip(final long n) {
        final ByteBuffer buffer = this.buffer;
        if (!buffer.hasRemaining()) {
            return -1L;
        }
        final long min = Math.min(n, buffer.remaining());
        ((Buffer) buffer).position((int)(buffer.position() + min));
        return min;
    }

    @Override
    public final int available() {
        return this.buffer.remaining();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final synchronized void mark(final int readlimit) {
        // The read limit is ignored, and the mark stays valid until the next call to mark.
        this.markPosition = this.buffer.position();
    }

    @Override
    public final synchronized void reset() throws IOException {
        final int markPosition = this.markPosition;
        // -1 means no mark has been set yet.
        if (markPosition != -1) {
            ((Buffer) this.buffer).position(markPosition);
            return;
        }
        throw new IOException("Cannot reset to unset mark position");
    }
}
