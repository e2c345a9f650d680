/*
 * Runs one of three actions on an AppFeedbackPopupWindow, picked by kind: 0 dismisses it, while 1
 * or any other value starts the in-app review flow. The review flow uses the strategy and
 * double-confirm flag read from RemoteConfigManager. The two review branches differ only in that
 * the default branch logs around the launch and, if the launch throws, opens the app's store
 * detail page instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow;
import com.belrivio.me.util.InAppReviewHelper;
import com.belrivio.me.util.RemoteConfigManager;
import com.belrivio.me.util.Utils;

public final class AppFeedbackRunnable implements Runnable {
    public final int kind;
    public final AppFeedbackPopupWindow window;

    public AppFeedbackRunnable(AppFeedbackPopupWindow appFeedbackPopupWindow, int i) {
        this.kind = i;
        this.window = appFeedbackPopupWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppFeedbackPopupWindow appFeedbackPopupWindow = this.window;
        switch (kind) {
            case 0:
                appFeedbackPopupWindow.safeDismiss();
                break;
            case 1:
                try {
                    RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
                    // These defaults apply when remote config has no value: strategy "api" and
                    // double confirmation off.
                    String strategy = remoteConfigManager.getString("review_flow_strategy", "api");
                    boolean doubleConfirm = remoteConfigManager.getBoolean("review_double_confirm_enabled", false);
                    InAppReviewHelper inAppReviewHelper = InAppReviewHelper.INSTANCE;
                    Activity activity = appFeedbackPopupWindow.getContext();
                    // getClass() throws NullPointerException if the popup has no context; inside
                    // this try it is swallowed like any other failure.
                    activity.getClass();
                    inAppReviewHelper.tryLaunchWithStrategy(activity, strategy, doubleConfirm, new FailureCallback(4));
                } catch (Exception ignored) {
                }
                break;
            default:
                String tag = appFeedbackPopupWindow.TAG;
                Log.d(tag, "setupListeners: 准备触发评论流程");
                try {
                    RemoteConfigManager remoteConfigManager2 = RemoteConfigManager.INSTANCE;
                    String string = remoteConfigManager2.getString("review_flow_strategy", "api");
                    boolean z = remoteConfigManager2.getBoolean("review_double_confirm_enabled", false);
                    InAppReviewHelper inAppReviewHelper2 = InAppReviewHelper.INSTANCE;
                    Activity activity2 = appFeedbackPopupWindow.getContext();
                    activity2.getClass();
                    inAppReviewHelper2.tryLaunchWithStrategy(activity2, string, z, new FailureCallback(5));
                    // Reached only if tryLaunchWithStrategy returned without throwing.
                    Log.d(tag, "setupListeners: 评论流程已触发");
                } catch (Exception e) {
                    // The fallback has its own try, so a failure to open the store page is
                    // swallowed instead of escaping run.
                    try {
                        Context context = appFeedbackPopupWindow.getContext();
                        Utils.startAppDetailGooglePlay(context, context.getPackageName());
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
