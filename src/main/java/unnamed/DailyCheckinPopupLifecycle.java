/*
 * Listens to activity lifecycle events on behalf of one AwardTwoPopupwindow, and only the resume
 * callback does anything. When a DailyCheckinActivity resumes, it checks the popup's flags and the
 * activity's state. It then either posts a delayed PopupShowRunnable to the main thread or logs
 * why it skipped. Any exception during these checks is swallowed so that the resume is not
 * disturbed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrivio.me.ui.DailyCheckinActivity;
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;

public final class DailyCheckinPopupLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * This is the only state; its fields initialized and context and its isShowing are read fresh
     * on every resume.
     */
    public final AwardTwoPopupwindow popup;

    public DailyCheckinPopupLifecycle(AwardTwoPopupwindow awardTwoPopupwindow) {
        this.popup = awardTwoPopupwindow;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override 
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override 
    public final void onActivityPaused(Activity activity) {
    }

    // Refreshes the popup shortly after the check-in screen returns to the foreground.
    @Override
    public final void onActivityResumed(Activity activity) {
        AwardTwoPopupwindow awardTwoPopupwindow = this.popup;
        // Resumes of any other activity are ignored.
        if (activity instanceof DailyCheckinActivity) {
            try {
                // All three must hold: the popup is initialized, it is currently showing, and it
                // still has a context.
                if (awardTwoPopupwindow.initialized && awardTwoPopupwindow.isShowing() && awardTwoPopupwindow.context != null) {
                    // A finishing or destroyed activity cannot safely host a popup update, so the
                    // refresh is skipped.
                    if (!((DailyCheckinActivity) activity).isFinishing() && !((DailyCheckinActivity) activity).isDestroyed()) {
                        Log.d("AwardTwoPopupwindow", "\u68c0\u6d4b\u5230DailyCheckinActivity\u6062\u590d\uff0c\u51c6\u5907\u5237\u65b0\u5f39\u7a97\u72b6\u6001");
                        // A new main-thread Handler posts the runnable with code 3 after 100 ms;
                        // each qualifying resume posts another, and earlier posts are not
                        // cancelled.
                        new Handler(Looper.getMainLooper()).postDelayed(new PopupShowRunnable(awardTwoPopupwindow, 3), 100L);
                        return;
                    }
                    Log.d("AwardTwoPopupwindow", "Activity\u6b63\u5728\u7ed3\u675f\u6216\u5df2\u9500\u6bc1\uff0c\u8df3\u8fc7\u5237\u65b0");
                    return;
                }
                // Each flag is logged separately to show which check failed; isShowing is called a
                // second time here.
                Log.d("AwardTwoPopupwindow", "\u5f39\u7a97\u72b6\u6001\u68c0\u67e5\u5931\u8d25\uff0c\u8df3\u8fc7\u5237\u65b0: isInitialized=" + awardTwoPopupwindow.initialized + ", isShowing=" + awardTwoPopupwindow.isShowing() + ", mContext=" + (awardTwoPopupwindow.context != null));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The remaining callbacks are required by the interface but have nothing to do.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
