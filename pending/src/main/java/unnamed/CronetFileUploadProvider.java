/*
 * Supplies a file's bytes to a Cronet upload. The FileChannel is opened lazily by whichever of
 * getLength, read or rewind runs first, then shared through the volatile field; close only closes
 * a channel that was opened.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class CronetFileUploadProvider extends UploadDataProvider {
    public final FileChannelProvider channelSource;
    public volatile FileChannel fileChannel;
    public final Object lock = new Object();

    public CronetFileUploadProvider(FileChannelProvider channelSource) {
        this.channelSource = channelSource;
    }

    @Override
    public final void close() throws IOException {
        // The volatile field is read once so the null check and close act on the same channel.
        AbstractInterruptibleChannel fileChannel = this.fileChannel;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }

    // Opens the channel lazily, once, using double-checked locking.
    public final FileChannel getFileChannel() throws IOException {
        if (this.fileChannel == null) {
            synchronized (this.lock) {
                // Checked again under the lock so two racing threads cannot both open a channel.
                if (this.fileChannel == null) {
                    this.fileChannel = this.channelSource.openChannel();
                }
            }
        }
        return this.fileChannel;
    }

    @Override
    public final long getLength() throws IOException {
        return getFileChannel().size();
    }

    @Override
    public final void read(UploadDataSink sink, ByteBuffer buffer) throws IOException {
        if (!buffer.hasRemaining()) {
            ThrowHelper.throwIllegalStateMsg("Cronet passed a buffer with no bytes remaining");
            return;
        }
        FileChannel fileChannel = getFileChannel();
        int i = 0;
        // Repeats zero-byte reads until at least one byte arrives or the channel returns -1 at end
        // of file.
        while (i == 0) {
            int read = fileChannel.read(buffer);
            if (read == -1) {
                break;
            }
            i += read;
        }
        // false tells Cronet this is not the final chunk; the total size comes from getLength.
        sink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink sink) throws IOException {
        getFileChannel().position(0);
        sink.onRewindSucceeded();
    }
}
