/*
 * Runs one of two steps, picked by index, for showing the first-entry feedback bottom sheet of a
 * HoroscopeDetailsFragment. Index 0 only logs and posts a new instance with index 1 to the main
 * looper. Any other index checks the fragment's state, builds the dialog from the modern feedback
 * layout, and picks the buttons from a remote-config strategy. It then wires
 * FeedbackClickListener, DialogShowListener and DialogDismissListener to the dialog. The
 * fragment's hasQueuedFirstFeedbackBottomSheet and feedbackShowing flags are read or written here.
 * If show throws, it falls back to queuing behind the award popup or to AppFeedbackManager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.util.AppFeedbackManager;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.RemoteConfigManager;

import java.util.Locale;

public final class HoroscopeFeedbackDisplay implements Runnable {

    public final Context context;
    /**
     * Selects the branch in run: 0 re-posts, any other value builds and shows the dialog.
     */
    public final int index;
    public final HoroscopeDetailsFragment fragment;

    public HoroscopeFeedbackDisplay(HoroscopeDetailsFragment horoscopeDetailsFragment, Context context, int i) {
        this.index = i;
        this.fragment = horoscopeDetailsFragment;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        Context context = this.context;
        HoroscopeDetailsFragment horoscopeDetailsFragment = this.fragment;
        switch (i) {
            case 0:
                LogUtils.d("HoroscopeDetailsFragment: runAfterDismiss 回调触发");
                // Posting turns the dialog work into a separate main-thread message, so it runs
                // after the callback that triggered case 0 has returned.
                new Handler(Looper.getMainLooper()).post(new HoroscopeFeedbackDisplay(horoscopeDetailsFragment, context, 1));
                return;
            default:
                String strA = "api";
                boolean z = false;
                // On a detached fragment, clears the queued flag and returns before requireContext
                // or any dialog work.
                if (!horoscopeDetailsFragment.isAdded()) {
                    horoscopeDetailsFragment.hasQueuedFirstFeedbackBottomSheet = false;
                    return;
                }
                // This method never sets feedbackShowing; it only reads it, so a second request
                // while the sheet is open returns without building another dialog.
                if (horoscopeDetailsFragment.feedbackShowing) {
                    LogUtils.d("HoroscopeDetailsFragment: 已在显示底部反馈，对本次显示请求跳过");
                    return;
                }
                LogUtils.d("HoroscopeDetailsFragment: 准备显示首次进入底部反馈");
                Context iRequireContext = horoscopeDetailsFragment.requireContext();
                // The dialog is built on the constructor's context, while the layout is inflated
                // from the fragment's own context.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                View view = LayoutInflater.from(iRequireContext).inflate(R.layout.dialog_feedback_modern, null, false);
                try {
                    AdMobManager.Companion companion = AdMobManager.Companion;
                    // No banner gives 0 and leaves padding alone; with a 16px bottom padding and a
                    // 150px banner, the new bottom padding is 166px. Any exception from the ad
                    // manager also leaves the padding unchanged.
                    int bannerHeight = companion.get().isBanner() ? companion.get().getBannerHeight() : 0;
                    if (bannerHeight > 0) {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + bannerHeight);
                        LogUtils.d("HoroscopeDetailsFragment: 为底部反馈弹窗增加paddingBottom=" + bannerHeight + " 以避让banner");
                    }
                } catch (Exception e) {
                }
                bottomSheetDialog.setContentView(view);
                TextView textView = (TextView) view.findViewById(R.id.tvTitle);
                TextView textView2 = (TextView) view.findViewById(R.id.tvDesc);
                Button button = (Button) view.findViewById(R.id.btnLike);
                Button button2 = (Button) view.findViewById(R.id.btnDislike);
                LogUtils.d("HoroscopeDetailsFragment: 底部反馈视图绑定完成: tvTitle=" + (textView != null) + ", tvDesc=" + (textView2 != null) + ", btnLike=" + (button != null) + ", btnDislike=" + (button2 != null));
                textView.setText(horoscopeDetailsFragment.getString(R.string.feedback_title));
                textView2.setText(horoscopeDetailsFragment.getString(R.string.feedback_desc));
                try {
                    // The strategy is trimmed and lowercased with Locale.ROOT, so " LD " becomes
                    // "ld"; if the lookup throws, strA keeps its "api" default.
                    String lowerCase = TextHelper.trim(RemoteConfigManager.INSTANCE.getString("review_flow_strategy", "api")).toString().toLowerCase(Locale.ROOT);
                    strA = lowerCase;
                } catch (Exception e2) {
                }
                try {
                    // Only "like_dislike" or "ld" show both buttons; any other value hides the
                    // dislike button (8 is View.GONE) and gives the like button the API label (0
                    // is View.VISIBLE).
                    boolean likeDislike = strA.equals("like_dislike") || strA.equals("ld");
                    if (!likeDislike) {
                        button2.setVisibility(8);
                        button.setText(horoscopeDetailsFragment.getString(R.string.feedback_btn_api));
                    } else {
                        button2.setVisibility(0);
                        button.setText(horoscopeDetailsFragment.getString(R.string.feedback_btn_like));
                    }
                    LogUtils.d("HoroscopeDetailsFragment: 反馈按钮策略: strategy=" + strA + ", likeDislike=" + likeDislike + ", btnDislike.visibility=" + button2.getVisibility() + ", btnLike.text=" + ((Object) button.getText()));
                } catch (Exception e3) {
                }
                // Listener index 0 serves the like button and 1 the dislike button; both get the
                // dialog.
                button.setOnClickListener(new FeedbackClickListener(horoscopeDetailsFragment, iRequireContext, bottomSheetDialog, 0));
                button2.setOnClickListener(new FeedbackClickListener(horoscopeDetailsFragment, iRequireContext, bottomSheetDialog, 1));
                bottomSheetDialog.setOnShowListener(new DialogShowListener(horoscopeDetailsFragment));
                LogUtils.d("HoroscopeDetailsFragment: 显示底部反馈弹窗");
                try {
                    bottomSheetDialog.show();
                } catch (Exception e4) {
                    // Reached only when show() throws; the fallbacks below each swallow their own
                    // exceptions.
                    ErrorLogger2.logError(e4, new StringBuilder("HoroscopeDetailsFragment: 底部反馈对话框显示失败，尝试兜底弹窗: "));
                    try {
                        AwardTwoPopupwindow.Companion.getClass();
                        // z stays false if reading the popup state throws, which sends control to
                        // the direct AppFeedbackManager call.
                        z = AwardTwoPopupwindow.showing;
                    } catch (Exception e5) {
                    }
                    if (z) {
                        try {
                            AwardPopupCompanion companion2 = AwardTwoPopupwindow.Companion;
                            // While the award popup is showing, the fallback is queued to run
                            // after that popup is dismissed, instead of opening on top of it.
                            FeedbackRunnable feedbackRunnable = new FeedbackRunnable(iRequireContext, 4);
                            companion2.getClass();
                            AwardPopupCompanion.runAfterDismiss(feedbackRunnable);
                            LogUtils.d("HoroscopeDetailsFragment: 兜底弹窗已加入runAfterDismiss队列");
                        } catch (Exception e6) {
                            try {
                                // Used when queuing behind the popup throws; "horoscope_details"
                                // tags the source of the request.
                                AppFeedbackManager.INSTANCE.showFeedbackDialogOnBack(iRequireContext, "horoscope_details");
                            } catch (Exception e7) {
                            }
                        }
                    } else {
                        try {
                            AppFeedbackManager.INSTANCE.showFeedbackDialogOnBack(iRequireContext, "horoscope_details");
                        } catch (Exception e8) {
                        }
                    }
                }
                // Attached after the show attempt, so the dismiss listener is set on the dialog
                // whether show succeeded or threw.
                bottomSheetDialog.setOnDismissListener(new DialogDismissListener(horoscopeDetailsFragment, iRequireContext));
                return;
        }
    }

}
