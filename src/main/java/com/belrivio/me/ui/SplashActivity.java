package com.belrivio.me.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpActivity;
import com.belrivio.me.contract.SplashContract;
import com.belrivio.me.model.consent.ConsentManager;
import com.belrivio.me.presenter.SplashPresenter;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.LowEndDeviceOptimizer;
import com.belrivio.me.util.PerformanceMonitor;
import com.belrivio.me.util.SplashAnimationManager;

import unnamed.SplashCallback;
import unnamed.SplashIdleHandler;
import unnamed.SplashTimeoutTask;

/**
 * The launcher: asks for the ad consent, plays the start-up animation (a still screen on low-end
 * devices), offers the app-open ad, then goes on to MainActivity.
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.View {

    /** The app-open ad gets this long before the app goes on without it. */
    private static final long AD_TIMEOUT_MS = 5000;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean navigated;

    @Override
    public int getLayoutId() {
        // The layout follows the optimized config: the Lottie layout only when animation is
        // enabled for this device.
        return LowEndDeviceOptimizer.INSTANCE.getOptimizedConfig(this).getEnableLottieAnimation()
                ? R.layout.activity_splash : R.layout.activity_splash_static;
    }

    @Override
    public SplashPresenter initInject() {
        return new SplashPresenter();
    }

    @Override
    public void initView() {
        PerformanceMonitor.startStep("启动页");
        // Ads may be requested once the user's consent is known (AdMobManager asks canRequestAds).
        ConsentManager.getInstance().initializeConsent(this, null);
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        SplashCallback callback = new SplashCallback(this);
        // With no animation view in the chosen layout, the callback runs at once instead of after
        // the animation.
        if (animationView != null) {
            SplashAnimationManager.INSTANCE.playSplashAnimation(this, animationView, callback);
        } else {
            callback.invoke();
        }
    }

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /** Offers the app-open ad when the looper is idle; the timeout goes on without it. */
    public void showAdOrNavigate() {
        PerformanceMonitor.startStep("开屏广告显示");
        PerformanceMonitor.startStep("AdMob开屏广告调用");
        SplashTimeoutTask timeoutTask = new SplashTimeoutTask(this);
        // The timeout is queued before the idle handler is added, and the handler is given the
        // same task, so both paths share one timeout.
        mainHandler.postDelayed(timeoutTask, AD_TIMEOUT_MS);
        Looper.myQueue().addIdleHandler(new SplashIdleHandler(this, timeoutTask));
    }

    /** Goes on to MainActivity once, whichever of the ad's end and the timeout comes first. */
    public void proceedAfterSplashAd() {
        // The ad's end and the timeout can both arrive; the flag lets only the first one start
        // MainActivity. A finishing or destroyed activity starts nothing.
        if (navigated || isActivityDestroyed()) {
            return;
        }
        navigated = true;
        // Closes the step opened in initView.
        PerformanceMonitor.endStep("启动页");
        LogUtils.d("SplashActivity: 跳转到MainActivity");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops the pending timeout task so it cannot fire after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
