/*
 * Handles a tap on one of the feedback popup's four buttons, chosen by action. Every tap first
 * records the popup and closes it, then logs an analytics event tagged with the feature name. Rate
 * and like then hand their next step to an AppFeedbackRunnable posted on the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow;
import com.belrivio.me.util.EmailUtils;
import com.belrivio.me.util.RemoteConfigManager;
import com.belrivio.me.util.Utils;

/**
 * The buttons of the app feedback popup: 0 rate (review flow, the store page as fallback), 1 like
 * (remembered, then the review flow), 2 dislike (feedback e-mail when enabled), 3 close. Each
 * closes the popup first.
 */
public final class FeedbackButtonListener implements View.OnClickListener {
    public final AppFeedbackPopupWindow window;
    public final int action;

    public FeedbackButtonListener(AppFeedbackPopupWindow window, int action) {
        this.window = window;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Context context = window.getContext();
        // The tag is "feature:" plus the popup's feature name; for a name of palm it is
        // "feature:palm". It is attached to whichever event the action logs.
        String feature = "feature:" + window.getFeatureName();
        AppFeedbackPopupWindow.record(context);
        window.dismiss();
        // Posting defers the next step to a later pass of the main loop, after the dismiss call
        // has returned. AppFeedbackRunnable kind 2 is used for rate and kind 1 for like.
        Handler handler = new Handler(Looper.getMainLooper());
        switch (action) {
            case 0:
                Utils.event(context, "app_feedback_rate", feature);
                handler.post(new AppFeedbackRunnable(window, 2));
                return;
            case 1:
                Utils.event(context, "app_feedback_like", feature);
                // apply updates the preferences in memory at once and writes them to disk in the
                // background, so the flag is already set when the posted runnable runs.
                context.getSharedPreferences("app_feedback_prefs", Context.MODE_PRIVATE).edit().putBoolean("user_liked_app", true).apply();
                handler.post(new AppFeedbackRunnable(window, 1));
                return;
            case 2:
                Utils.event(context, "app_feedback_dislike", feature);
                // If the remote value is missing, the default false applies, and a dislike only
                // logs its event.
                if (RemoteConfigManager.INSTANCE.getBoolean("app_feedback_dislike_email_enabled", false)) {
                    EmailUtils.sendEmail(context);
                }
                return;
            // Any action above 2 is treated as close.
            default:
                Utils.event(context, "app_feedback_dismissed", feature);
        }
    }
}
