/*
 * Serves media reads from a cache file that may still be growing, for Android's MediaDataSource.
 * Size queries and reads wait on the shared lock of a CacheFileHolder until the total length is
 * known or the partial file reaches the requested position, and give up after a bounded count.
 * Once a finished file exists, its length is used directly. close releases the holder's file and
 * removes this source's path key from the static openSources map.
 */
package unnamed;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

public final class CachedMediaSource extends MediaDataSource {
    /**
     * Shared by all instances and keyed by the source path; close removes this instance's key.
     */
    public static final ConcurrentHashMap openSources = new ConcurrentHashMap<>();
    public final CacheFileHolder cacheFile;
    public final Context context;
    public final CacheConfig source;
    /**
     * Length cached by getSize; Integer.MIN_VALUE means it has not been computed yet.
     */
    public long totalLength;

    public CachedMediaSource(Context context, CacheConfig cacheConfig) {
        this.totalLength = Integer.MIN_VALUE;
        this.context = context;
        this.source = cacheConfig;
        this.cacheFile = new CacheFileHolder(cacheConfig);
    }

    /**
     * The holder's file is closed only if not already closed, and both files get the current time
     * as their modification stamp; any error there is swallowed. Setting closed afterwards also
     * ends a readAt wait loop on another thread at its next check.
     */
    @Override
    public final void close() {
        this.source.getUrl();
        CacheFileHolder cacheFileHolder = this.cacheFile;
        try {
            if (!cacheFileHolder.closed) {
                cacheFileHolder.accessFile.close();
            }
            File file = cacheFileHolder.partialFile;
            if (file != null) {
                file.setLastModified(System.currentTimeMillis());
            }
            File file2 = cacheFileHolder.finishedFile;
            if (file2 != null) {
                file2.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable e) {
        }
        cacheFileHolder.closed = true;
        openSources.remove(this.source.getPath());
    }

    @Override
    public final long getSize() throws IOException {
        if (this.totalLength != Integer.MIN_VALUE) {
            return this.totalLength;
        }
        // A missing context or empty URL returns -1 without caching it, so a later call tries
        // again.
        if (this.context == null || TextUtils.isEmpty(this.source.getUrl())) {
            return -1L;
        }
        CacheFileHolder cacheFileHolder = this.cacheFile;
        long length = -1L;
        // With a finished file the size is its length, and it is written back to the holder so
        // that readAt can see the end position.
        if (!cacheFileHolder.finishedFile.exists()) {
            // Wait until the total length is known, giving up after about 20 s
            synchronized (cacheFileHolder.lock) {
                int waited = 0;
                while (true) {
                    if (cacheFileHolder.length != Integer.MIN_VALUE) {
                        length = cacheFileHolder.length;
                        break;
                    }
                    // The counter grows by 15 per pass while each wait lasts up to 5 ms, so the
                    // loop stops after 1334 passes (15 × 1334 = 20010 > 20000) unless a length
                    // arrives first.
                    waited += 15;
                    try {
                        cacheFileHolder.lock.wait(5L);
                    } catch (InterruptedException e) {
                        throw new IOException("total length InterruptException");
                    }
                    if (waited > 20000) {
                        break;
                    }
                }
            }
        } else {
            cacheFileHolder.length = cacheFileHolder.finishedFile.length();
            length = cacheFileHolder.length;
        }
        // A timed-out -1 is cached here as well, so later calls return -1 without waiting.
        this.totalLength = length;
        return length;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int result = -1;
        CacheFileHolder cacheFileHolder = this.cacheFile;
        try {
            // A read exactly at the known total length returns -1 at once. While the length is
            // still Integer.MIN_VALUE no position matches, so the read goes to the wait loop.
            if (position != cacheFileHolder.length) {
                int waited = 0;
                int read = 0;
                // Wait until the requested position has been cached
                while (!cacheFileHolder.closed) {
                    synchronized (cacheFileHolder.lock) {
                        File finishedFile = cacheFileHolder.finishedFile;
                        // The readable limit is the finished file's length if that file exists,
                        // otherwise the partial file's current length. The check and the read both
                        // run under the lock.
                        if (position < (finishedFile.exists() ? finishedFile.length() : cacheFileHolder.partialFile.length())) {
                            cacheFileHolder.accessFile.seek(position);
                            read = cacheFileHolder.accessFile.read(buffer, offset, size);
                        } else {
                            waited += 33;
                            // Each pass without data adds 33, so the timeout fires after 607 waits
                            // (33 × 607 = 20031).
                            cacheFileHolder.lock.wait(33L);
                        }
                    }
                    // A read of zero or less retries without waiting. If the holder closes, the
                    // loop ends and -1 is returned.
                    if (read > 0) {
                        result = read;
                        break;
                    }
                    if (waited >= 20000) {
                        throw new SocketTimeoutException();
                    }
                }
            }
        } catch (Throwable e) {
            // IOExceptions pass through, including the timeout. Anything else, such as an
            // InterruptedException from wait, becomes a bare IOException.
            if (e instanceof IOException) {
                throw ((IOException) e);
            }
            throw new IOException();
        }
        int length = buffer.length;
        Objects.toString(Thread.currentThread());
        return result;
    }
}
