/*
 * Reads newline-terminated lines from a file stream through an 8192-byte buffer, where position
 * and limit mark the unread bytes. Both methods lock on the stream. close marks the reader closed
 * by nulling the buffer, which readLine checks first. A line found within the buffer is decoded
 * directly, with one carriage return before the newline removed; a line that runs past the buffer
 * is gathered in a LineBuffer across refills. Reaching end of stream before a newline throws
 * EOFException.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class LineReader2 implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public int limit;
    public int position;
    public final FileInputStream stream;

    /**
     * A null charset ends in a NullPointerException, and any charset not equal to
     * CharsetConstants.DEFAULT is rejected with "Unsupported encoding".
     */
    public LineReader2(FileInputStream stream, Charset charset) {
        super();
        if(charset == null) {
            throw null;
        }
        else if(!charset.equals(CharsetConstants.DEFAULT)) {
            ThrowHelper.throwIllegalArgument("Unsupported encoding");
            throw null;
        }
        else {
            this.stream = stream;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    @Override
    public void close() throws IOException {
        // The null check makes a second close a no-op, and the nulled buffer is what later
        // readLine calls detect as closed.
        synchronized(this.stream) {
            if(this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }

    }

    public String readLine() throws IOException {
        synchronized(this.stream) {
            byte[] buffer = this.buffer;
            if(buffer == null) {
                throw new IOException("LineReader is closed");
            }
            int index = this.position;
            // Refills only when every buffered byte is consumed; a read result of -1 means no data
            // is left.
            if(index >= this.limit) {
                int read = this.stream.read(buffer, 0, buffer.length);
                if(read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
                index = 0;
            }

            for(; index != this.limit; ++index) {
                if(this.buffer[index] == 10) {
                    int start = this.position;
                    int end;
                    // Example: bytes "ab\r\n" from position 0 put the newline at 3, byte 2 is 13,
                    // so end is 2, the line is "ab" and position becomes 4. A lone "\n" gives end
                    // equal to start and an empty line.
                    if(index != start) {
                        // drop a trailing carriage return
                        end = index - 1;
                        if(this.buffer[end] != 13) {
                            end = index;
                        }
                    }
                    else {
                        end = index;
                    }

                    String line = new String(this.buffer, start, end - start, this.charset.name());
                    this.position = index + 1;
                    return line;
                }
            }

            // No newline remains in the buffer, so the unread tail is copied out, with 80 bytes of
            // extra room for the rest of the line.
            LineBuffer out = new LineBuffer(this, this.limit - this.position + 80);
            while(true) {
                out.write(this.buffer, this.position, this.limit - this.position);
                // Marks the buffer consumed before reading; if the read throws, the next readLine
                // sees position at least limit and refills, so bytes already copied out are not
                // returned again.
                this.limit = -1;
                int read = this.stream.read(this.buffer, 0, this.buffer.length);
                if(read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
                for(int i = 0; i != this.limit; ++i) {
                    if(this.buffer[i] == 10) {
                        // A newline at the first byte adds nothing, and the line is whatever was
                        // gathered so far.
                        if(i != this.position) {
                            out.write(this.buffer, this.position, i - this.position);
                        }

                        this.position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
