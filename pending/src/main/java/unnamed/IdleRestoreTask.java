/*
 * Runs one of two steps for an ad restore owner. Action 0 adds an idle handler to the current
 * thread's message queue and logs any failure. Any other action queues IndexedTask(22) through
 * runOnReady, but only when the owner's main activity is not finishing, not destroyed, and reports
 * its UI ready.
 */
package unnamed;

import android.os.Looper;

import com.belrivio.me.ui.MainActivity;

public final class IdleRestoreTask implements Runnable {
    public final int action;
    public final AdRestoreOwner owner;

    public IdleRestoreTask(AdRestoreOwner adRestoreOwner, int i) {
        this.action = i;
        this.owner = adRestoreOwner;
    }

    @Override
    public final void run() {
        int i = this.action;
        AdRestoreOwner adRestoreOwner = this.owner;
        switch (i) {
            case 0:
                try {
                    // Looper.myQueue needs a Looper on the running thread; when there is none, the
                    // resulting exception is caught and logged.
                    Looper.myQueue().addIdleHandler(new AdRestoreIdleHandler(adRestoreOwner));
                    return;
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("安排AdMob恢复到空闲队列失败: "));
                    return;
                }
            default:
                MainActivity mainActivity = adRestoreOwner.activity;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.isUiReady()) {
                    mainActivity.runOnReady(new IndexedTask(22));
                    return;
                }
                return;
        }
    }
}
