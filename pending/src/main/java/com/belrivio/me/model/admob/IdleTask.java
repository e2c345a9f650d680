/*
 * Adapts a Kotlin no-argument function to an Android MessageQueue idle handler, so the work runs
 * only when the looper has no pending messages.
 */
package com.belrivio.me.model.admob;

import android.os.MessageQueue;

import kotlin.jvm.functions.Function0;

public final class IdleTask implements MessageQueue.IdleHandler {

    public final int kind;

    public final Function0 task;

    public IdleTask(Function0 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final boolean queueIdle() {
        int kind = this.kind;
        Function0 task = this.task;
        // kind 0 runs a plain task; any other kind expects an AdMobInitTask
        switch (kind) {
            case 0:
                return AdMobManager$initializeAdMobSdk$1$1.runOnIdle(task);
            default:
                return AdMobManager$initializeAdMobSdk$1$1.runInitOnIdle((AdMobInitTask) task);
        }
    }
}
