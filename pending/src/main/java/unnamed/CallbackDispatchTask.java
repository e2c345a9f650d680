/*
 * Runnable that delivers one stored Bundle to one of four methods on the holder's callback, chosen
 * by the code given at construction, so the delivery can be posted and run later on whichever
 * thread runs it.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackDispatchTask implements Runnable {

    public final int what;
    public final CallbackHolder target;
    public final Bundle extras;

    public CallbackDispatchTask(CallbackHolder target, Bundle extras, int what) {
        this.what = what;
        this.target = target;
        this.extras = extras;
    }

    @Override
    public final void run() {
        int i = this.what;
        Bundle bundle = this.extras;
        CallbackHolder callbackHolder = this.target;

        // Any code other than 0, 1 or 2 falls through to onMinimized, so 3 or -1 both end there.
        switch (i) {
            case 0:
                callbackHolder.callback.onUnminimized(bundle);
                return;
            case 1:
                callbackHolder.callback.onMessageChannelReady(bundle);
                return;
            case 2:
                callbackHolder.callback.onWarmupCompleted(bundle);
                return;
            default:
                callbackHolder.callback.onMinimized(bundle);
        }
    }
}
