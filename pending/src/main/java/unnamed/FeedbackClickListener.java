/*
 * Handles a tap on one of the two buttons in the horoscope-details feedback bottom sheet. Type 0
 * takes the like path and every other value takes the dislike path. Both paths record an analytics
 * event, tell FeedbackPopupHelper that feedback was given, log and dismiss the dialog. The like
 * path also saves a preference flag and schedules a delayed task, while the dislike path may send
 * an email and shows a toast. Each side effect sits in its own try block, so one failing step does
 * not stop the steps after it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.util.EmailUtils;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.RemoteConfigManager;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;

/**
 * 点击监听器
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int type;
    public final HoroscopeDetailsFragment fragment;
    public final Context context;
    public final BottomSheetDialog dialog;

    public FeedbackClickListener(HoroscopeDetailsFragment fragment, Context context, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Any type other than 0, including negative values, falls through to the dislike handling.
        switch (type) {
            case 0:
                {
                    // 记录按钮点击埋点：like
                    try {
                        // The event uses the fragment's context, which can be null once the
                        // fragment is detached, while later steps use the stored context; any
                        // exception here is swallowed.
                        Utils.event(fragment.getContext(), "app_feedback_like", "feature:horoscope_details,source:review_flow");
                    } catch (Exception ignore) {}
                    // 保存用户点击了喜欢的状态
                    try {
                        Context appContext = context;
                        SharedPreferences sharedPreferences =
                                appContext.getSharedPreferences("app_feedback_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("user_liked_app", true);
                        // apply writes to disk asynchronously, but a later read through the same
                        // SharedPreferences object sees the flag at once.
                        editor.apply();
                    } catch (Exception ignore) {}
                    try {
                        FeedbackPopupHelper.onFeedbackGiven(context);
                    } catch (Exception ignore) {}
                    LogUtils.d("HoroscopeDetailsFragment: \u7528\u6237\u70b9\u51fb\u4e86\u559c\u6b22\uff0c\u51c6\u5907\u5173\u95ed\u5e95\u90e8\u53cd\u9988\u5e76\u89e6\u53d1\u8bc4\u4ef7");
                    // Logging and dismissal are outside the try blocks, so an exception from
                    // either reaches the caller.
                    dialog.dismiss();
                    // 延迟触发应用内评论弹窗
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The task goes to the main looper and runs 200 ms after dismissal has been
                    // requested.
                    handler.postDelayed(new ContextRunnable(context, 3), 200L);
                    return;
                }
            default:
                // 记录按钮点击埋点：dislike
                try {
                    Utils.event(fragment.getContext(), "app_feedback_dislike", "feature:horoscope_details,source:review_flow");
                } catch (Exception ignore) {}
                try {
                    FeedbackPopupHelper.onFeedbackGiven(context);
                } catch (Exception ignore) {}
                try {
                    // The email step runs only when remote config returns true; false is the
                    // default passed for the key.
                    if (RemoteConfigManager.INSTANCE.getBoolean("app_feedback_dislike_email_enabled", false)) {
                        EmailUtils.sendEmail(context);
                    }
                } catch (Exception ignore) {}
                try {
                    ToastUtils.showMsg(2131886122);
                } catch (Exception ignore) {}
                LogUtils.d("HoroscopeDetailsFragment: \u7528\u6237\u70b9\u51fb\u4e86\u4e0d\u559c\u6b22\uff0c\u51c6\u5907\u5173\u95ed\u5e95\u90e8\u53cd\u9988");
                dialog.dismiss();
                return;
        }
    }
}
