/*
 * Ends the splash's wait for its app-open ad, whether the ad failed to show or was closed. Both
 * callbacks log and call proceed, which reaches the activity through the idle handler, cancels the
 * timeout, closes two performance steps and moves the splash on.
 */
package unnamed;

import com.belrivio.me.model.admob.AdMobCallback;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PerformanceMonitor;

/**
 * The end of the splash's app-open ad, shown or not: the timeout is cancelled and the splash goes on.
 */
public final class SplashAdListener implements AdMobCallback.appOpenCallback {
    public final SplashIdleHandler idleHandler;
    public final SplashTimeoutTask timeoutTask;

    public SplashAdListener(SplashIdleHandler idleHandler, SplashTimeoutTask timeoutTask) {
        this.idleHandler = idleHandler;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void appOpenAdFailed() {
        LogUtils.d("SplashActivity: 开屏广告未显示");
        proceed();
    }

    @Override
    public void appOpenAdClosed() {
        LogUtils.d("SplashActivity: 开屏广告已关闭");
        proceed();
    }

    private void proceed() {
        SplashActivity activity = idleHandler.activity;
        // Removing the pending timeout stops SplashTimeoutTask from moving the splash on a second
        // time.
        activity.mainHandler.removeCallbacks(timeoutTask);
        PerformanceMonitor.endStep("AdMob开屏广告调用");
        PerformanceMonitor.endStep("开屏广告显示");
        activity.proceedAfterSplashAd();
    }
}
