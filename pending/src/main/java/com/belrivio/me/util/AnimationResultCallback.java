/*
 * Dispatches a ResultCallback result to one of two handlers picked by the kind code fixed at
 * construction, casting the stored target, argument and result to the types that handler takes.
 */
package com.belrivio.me.util;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

import unnamed.BooleanCallback;
import unnamed.ResultCallback;
import unnamed.cn3;
import unnamed.ii2;

public final class AnimationResultCallback implements ResultCallback {
    public final int kind;
    public final Serializable target;
    public final Object argument;

    public AnimationResultCallback(int kind, Serializable target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onResult(Object result) {
        // Only kind 0 reaches the load-failure handler; any other value goes to the composition
        // handler.
        switch (kind) {
            case 0:
                LottieOptimizer$loadAnimationAsync$2.onLoadFailure((String) target, (BooleanCallback) argument, (Throwable) result);
                break;
            default:
                SplashAnimationManager$playSplashAnimationAfterLoad$2$composition$1.onCompositionLoaded((cn3) target, (CountDownLatch) argument, (ii2) result);
                break;
        }
    }
}
