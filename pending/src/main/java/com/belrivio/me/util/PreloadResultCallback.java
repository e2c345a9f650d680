/*
 * Dispatches a ResultCallback result to a preload success, preload failure or latch failure
 * handler, chosen by the kind code given at construction.
 */
package com.belrivio.me.util;

import java.util.concurrent.CountDownLatch;

import unnamed.ResultCallback;
import unnamed.ii2;

public final class PreloadResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of AnimationResultCallback's order.
     */
    public PreloadResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        // Kinds 0 and 1 cast the target to String; every other kind casts it to the latch.
        switch (kind) {
            case 0:
                LottieOptimizer$preloadAnimation$1.onPreloadSuccess((String) target, (ii2) result);
                break;
            case 1:
                LottieOptimizer$preloadAnimation$1.onPreloadFailure((String) target, (Throwable) result);
                break;
            default:
                SplashAnimationManager$playSplashAnimationAfterLoad$2$composition$1.onCompositionFailed((CountDownLatch) target, (Throwable) result);
                break;
        }
    }
}
