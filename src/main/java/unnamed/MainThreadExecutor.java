/*
 * Runs work on the Android main thread: inline when already on it, otherwise through an injectable
 * executor or a Handler bound to the main looper. The executor is a static field, shared by every
 * caller and replaced through its setter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor {
    private static Executor uiExecutor;
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void getUiExecutor$vungle_ads_release$annotations() {
    }

    public final Executor getUiExecutor$vungle_ads_release() {
        return uiExecutor;
    }

    public final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper != null && mainLooper.isCurrentThread();
    }

    public final void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
            return;
        }
        // A configured executor takes precedence over the Handler; setting it to null falls back
        // to posting.
        Executor executor = uiExecutor;
        if (executor != null) {
            if (executor != null) {
                executor.execute(runnable);
            }
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public final void setUiExecutor$vungle_ads_release(Executor executor) {
        uiExecutor = executor;
    }
}
