/*
 * Executor whose mode, fixed at construction, picks where tasks run. Mode 0 uses the TaskExecutors
 * delegate's executor, mode 1 runs the task inline, mode 2 uses TencentCloudUploader.executeTask,
 * and any other value uses AppLovinSdkUtils.runOnUiThread.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdkUtils;
import com.belrivio.me.util.TencentCloudUploader;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(final Runnable runnable) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                if (currentMode != 2) {
                    AppLovinSdkUtils.runOnUiThread(runnable);
                } else {
                    TencentCloudUploader.executeTask(runnable);
                }
            } else {
                // Mode 1 runs the task synchronously on the calling thread, so its exceptions
                // reach the caller of execute.
                runnable.run();
            }
        } else {
            TaskExecutors.getInstance().delegate.executor.execute(runnable);
        }
    }
}
