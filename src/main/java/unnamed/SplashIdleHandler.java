/*
 * Runs when the splash activity's main thread goes idle and asks the ad manager to show the app
 * open ad, passing a listener that carries the timeout task. If that call throws, it leaves the
 * splash screen itself.
 */
package unnamed;

import android.os.MessageQueue;

import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PerformanceMonitor;

public final class SplashIdleHandler implements MessageQueue.IdleHandler {
    public final SplashTimeoutTask timeoutTask;

    public final SplashActivity activity;

    public SplashIdleHandler(SplashActivity splashActivity, SplashTimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
        this.activity = splashActivity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        SplashTimeoutTask timeoutTask = this.timeoutTask;
        try {
            AdMobManager.Companion.get().showAppOpen("splash", new SplashAdListener(this, timeoutTask));
        } catch (Exception e) {
            SplashActivity splashActivity = this.activity;
            // The pending timeout is cancelled on the main handler because this path calls
            // proceedAfterSplashAd directly.
            splashActivity.mainHandler.removeCallbacks(timeoutTask);
            LogUtils.e("SplashActivity: 显示开屏广告异常: " + e.getMessage());
            PerformanceMonitor.endStep("AdMob开屏广告调用");
            PerformanceMonitor.endStep("开屏广告显示");
            splashActivity.proceedAfterSplashAd();
        }
        // Returning false removes this handler from the message queue, so it runs only once.
        return false;
    }
}
