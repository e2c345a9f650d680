/*
 * Runs callbacks on the main thread by posting them to one Handler at absolute uptime-based times;
 * a string token tags posts, so cancel removes only posts with that token, while cancelAll clears
 * everything queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class MainThreadScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Turns a delay in milliseconds into an absolute uptime: at uptime 10000, j = 500 gives 10500.
     */
    private final long calculateTime(long j) {
        return SystemClock.uptimeMillis() + j;
    }

    public final void cancel(String str) {
        // Rejects null, since a null token would make the removal below clear every queued post.
        str.getClass();
        this.handler.removeCallbacksAndMessages(str);
    }

    public final void cancelAll() {
        // A null token matches every callback and message on this Handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void schedule(Runnable runnable, String str, long j) {
        runnable.getClass();
        str.getClass();
        this.handler.postAtTime(runnable, str, calculateTime(j));
    }

    public final void schedule(Runnable runnable, long j) {
        runnable.getClass();
        this.handler.postAtTime(runnable, calculateTime(j));
    }
}
