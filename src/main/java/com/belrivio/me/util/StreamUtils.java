package com.belrivio.me.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams after use; a null stream is skipped and a failed close is only logged.
 */
public class StreamUtils {

    /**
     * Only IOException is caught, and the loop still closes the remaining streams after a failed
     * close.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.e("StreamUtils close failed: " + e.getMessage());
            }
        }
    }
}
