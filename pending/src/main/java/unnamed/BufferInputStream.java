/*
 * Exposes a ReadableBuffer as an InputStream: reads, skips, mark, reset, available and close all
 * go straight to the buffer in source, which must be set before any call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream extends InputStream implements KnownLength {
    public ReadableBuffer source;

    @Override
    public final int available() {
        return this.source.readableBytes();
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final void mark(int readLimit) {
        // The buffer's mark takes no limit, so readLimit is ignored.
        this.source.mark();
    }

    @Override
    public final boolean markSupported() {
        return this.source.markSupported();
    }

    @Override
    public final int read(byte[] dest, int offset, int length) {
        ReadableBuffer buffer = this.source;
        if (buffer.readableBytes() == 0) {
            return -1;
        } else {
            // Reads are capped by what the buffer holds: with 5 bytes left and length 8, 5 bytes
            // are copied and 5 is returned.
            int count = Math.min(buffer.readableBytes(), length);
            buffer.readBytes(dest, offset, count);
            return count;
        }
    }

    @Override
    public final void reset() {
        this.source.reset();
    }

    @Override
    public final long skip(long count) {
        ReadableBuffer buffer = this.source;
        // Skips at most the readable bytes; asking for 100 with 30 left skips and returns 30.
        int skipped = (int) Math.min(buffer.readableBytes(), count);
        buffer.skipBytes(skipped);
        return skipped;
    }

    @Override
    public final int read() {
        ReadableBuffer buffer = this.source;
        return buffer.readableBytes() == 0 ? -1 : buffer.readUnsignedByte();
    }
}
