/*
 * Runs one of two warmup steps on a Context, or a callback on a kd1 target, chosen by the kind
 * code fixed at construction.
 */
package com.belrivio.me.util;

import android.content.Context;

import unnamed.kd1;

public final class WebViewWarmupTask implements Runnable {
    public final int kind;
    public final Object target;

    public WebViewWarmupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 casts the target to kd1.
        switch (kind) {
            case 0:
                WebViewOptimizer$startWarmup$2.runWarmupStep((Context) target);
                break;
            case 1:
                WebViewOptimizer$startWarmup$2.runFollowUpWarmupStep((Context) target);
                break;
            default:
                SplashAnimationManager$playSplashAnimationAfterLoad$2.runCallback((kd1) target);
                break;
        }
    }
}
