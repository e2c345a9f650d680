/*
 * Runs when the splash has waited too long for its app-open ad. It logs, closes the same two
 * performance steps SplashAdListener closes, and moves the activity on through
 * proceedAfterSplashAd.
 */
package unnamed;

import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PerformanceMonitor;

/**
 * The splash stops waiting for its app-open ad and goes on.
 */
public final class SplashTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("SplashActivity: 开屏广告超时");
        PerformanceMonitor.endStep("AdMob开屏广告调用");
        PerformanceMonitor.endStep("开屏广告显示");
        activity.proceedAfterSplashAd();
    }
}
