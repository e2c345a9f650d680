/*
 * Runs when the feedback dialog on the horoscope details screen is dismissed. It records an
 * analytics event, stores that feedback was shown for this feature, and logs a debug line. It then
 * clears the fragment's showing and queued flags and reports the bottom sheet as finished to
 * AppFeedbackManager.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.util.AppFeedbackManager;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;

public final class HoroscopeDismissListener implements DialogInterface.OnDismissListener {
    public final HoroscopeDetailsFragment fragment;
    public final Context context;

    public HoroscopeDismissListener(HoroscopeDetailsFragment horoscopeDetailsFragment, Context context) {
        this.fragment = horoscopeDetailsFragment;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        HoroscopeDetailsFragment horoscopeDetailsFragment = this.fragment;
        Context context = this.context;
        // Failures in event reporting or in storing state are swallowed, so the flag resets and
        // finishShowing below still run.
        try {
            Utils.event(horoscopeDetailsFragment.getContext(), "app_feedback_dismissed", "feature:horoscope_details");
        } catch (Exception ignored) {
        }
        try {
            AppFeedbackPopupWindow.Companion.getClass();
            FeedbackStore.markFeature(context, "horoscope_details");
            FeedbackStore.markShown(context);
        } catch (Exception ignored) {
        }
        LogUtils.d("HoroscopeDetailsFragment: 底部反馈对话框已关闭并记录状态");
        // Both flags are reset together, so the fragment no longer treats a feedback sheet as
        // either showing or queued.
        horoscopeDetailsFragment.feedbackShowing = false;
        horoscopeDetailsFragment.hasQueuedFirstFeedbackBottomSheet = false;
        AppFeedbackManager.INSTANCE.finishShowing("bottomsheet:horoscope_details");
    }
}
