/*
 * Runs one of four delayed jobs on an AwardTwoPopupwindow, chosen by kind: 0 attaches click
 * listeners to its buttons, 1 closes it, 2 opens a VipPopupWindowRadioYearWeek, and any other
 * value refreshes which buttons are shown. Every job reads fields of the same popup, so the popup
 * must be built before the task runs. Job 0 and the refresh do nothing until its initialized flag
 * is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioYearWeek;
import com.belrivio.me.util.Utils;

import razerdp.basepopup.BasePopupWindow;

// AwardTwoPopupwindow 的延迟任务
    public final class PopupShowRunnable implements Runnable {
        public final int kind;
        public final AwardTwoPopupwindow popup;

        public PopupShowRunnable(AwardTwoPopupwindow popup, int kind) {
            this.kind = kind;
            this.popup = popup;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0: {
                    if (popup.initialized) {
                        Log.d("AwardTwoPopupwindow", "setupClickListeners被调用，position: " + popup.position);
                        if (popup.initialized) {
                            View continueButton = popup.continueButton;
                            View adButton = popup.adButtonContainer;
                            View vipButton = popup.iconView;
                            // Listeners are attached only when all three buttons exist, and each
                            // view gets its own AwardPopupClickListener with a distinct index from
                            // 0 to 3.
                            if (continueButton != null && adButton != null && vipButton != null) {
                                continueButton.setOnClickListener(new AwardPopupClickListener(popup, 0));
                                adButton.setOnClickListener(new AwardPopupClickListener(popup, 1));
                                vipButton.setOnClickListener(new AwardPopupClickListener(popup, 2));
                                View tipContainer = popup.tipContainer;
                                // The tip container is optional and gets its listener only when
                                // present.
                                if (tipContainer != null) {
                                    tipContainer.setOnClickListener(new AwardPopupClickListener(popup, 3));
                                }
                            }
                        }
                    }
                    return;
                }
                case 1: {
                    try {
                        // The popup is dismissed only when isShowing() is true; any exception is swallowed
                        // so a delayed close never crashes.
                        if (popup.isShowing()) {
                            popup.dismiss();
                            Log.d("AwardTwoPopupwindow", "弹窗已关闭");
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
                case 2: {
                    try {
                        Context context = popup.context;
                        // Events are sent only when there is a context, but the popup below is
                        // still built without one.
                        if (context != null) {
                            Utils.event(context, "user_view", "home_vip");
                            Utils.event(context, "home_vip");
                        }

                        // 显示月/周选择弹窗
                        boolean dialogShown = VipPopupWindowRadioYearWeek.isDialogShown;
                        Context context2 = popup.context;

                        String position = popup.position;
                        // The popup's position is normalized into a category before it is passed
                        // to the VIP popup.
                        String category = LabelNormalizer.normalizeCategory(position);
                        BasePopupWindow window = new VipPopupWindowRadioYearWeek(context2, category);
                        VipPopupWindowListener listener = new VipPopupWindowListener(popup);
                        window.setOnDismissListener(listener);
                        window.showPopupWindow();

                    } catch (Exception e) {
                        // Any exception while building or showing the window ends the job; the
                        // message is read and then dropped.
                        e.getMessage();
                    }
                    return;
                }
                default: {
                    String position = popup.position;
                    // The refresh needs an initialized popup and a non-empty position; otherwise
                    // it returns before touching any view.
                    if (!popup.initialized || position == null || position.length() == 0) {
                        return;
                    }

                    try {
                        Context context = popup.context;
                        if (context == null) {
                            return;
                        }
                        // A finishing Activity also stops the refresh, so no view of a closing
                        // screen is changed.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        // Refresh only while isShowing() is true; an exception in these checks also ends
                        // the refresh.
                        if (!popup.isShowing()) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    Log.d("AwardTwoPopupwindow", "开始刷新弹窗状态，position: " + position);
                    // resolveFeatureType runs before isVip and hasCheckinReward are read.
                    popup.resolveFeatureType();
                    boolean isVip = AwardTwoPopupwindow.isVip();

                    Log.d("AwardTwoPopupwindow",
                            "刷新状态: isVip=" + isVip + ", hasCheckinReward=" + popup.hasCheckinReward + ", position=" + position);

                    // A VIP user skips the buttons: the popup is dismissed first and
                    // rewardListener.onComplete is called after, and updateUnlockTip is not run.
                    if (isVip) {
                        // VIP用户：直接关闭弹窗并进入功能
                        Log.d("AwardTwoPopupwindow", "VIP用户，直接进入功能");
                        popup.dismiss();

                        popup.rewardListener.onComplete();

                    } else {
                        // 普通用户：根据功能类型和奖励状态显示对应按钮
                        // 星座和换脸功能始终显示广告按钮
                        if (popup.hasCheckinReward || position.equals("horoscope") || position.equals("face_swap")) {

                            // The ad button shows when there is a check-in reward or the position
                            // is horoscope or face_swap, so face_swap with no reward still shows
                            // it; featureName only picks the log text.
                            String featureName = position.equals("horoscope") ? "星座功能"
                                    : position.equals("face_swap") ? "换脸功能"
                                    : "有签到奖励";
                            // 有签到奖励或星座功能：显示广告按钮和继续按钮
                            Log.d("AwardTwoPopupwindow", featureName + "，显示广告按钮和继续按钮");

                            // 显示广告按钮
                            View adButton;
                            if ((adButton = popup.adButtonContainer) != null) {
                                adButton.setVisibility(View.VISIBLE);
                            }

                            // 显示继续按钮
                            View continueButton;
                            if ((continueButton = popup.continueButton) != null) {
                                continueButton.setVisibility(View.VISIBLE);
                            }

                            // 调整继续按钮位置
                            AppCompatTextView btn;
                            if ((btn = popup.continueButton) != null) {
                                // post queues ButtonPositionTask on the button's UI thread instead
                                // of running it now.
                                btn.post(new ButtonPositionTask(btn, 1));
                            }
                        } else {
                            // 没有签到奖励：只显示继续按钮
                            Log.d("AwardTwoPopupwindow", "没有签到奖励且不是星座功能，只显示继续按钮");

                            // 隐藏广告按钮
                            View adButton;
                            if ((adButton = popup.adButtonContainer) != null) {
                                // GONE removes the ad button from the layout, not just from view.
                                adButton.setVisibility(View.GONE);
                            }

                            // 只显示继续按钮
                            AppCompatTextView continueButton2;
                            if ((continueButton2 = popup.continueButton) != null) {
                                continueButton2.setVisibility(View.VISIBLE);
                            }

                            // 调整继续按钮位置
                            if (continueButton2 != null) {
                                continueButton2.post(new MarginAdjuster(continueButton2, popup, 1));
                            }
                        }

                        // Runs after either non-VIP branch, once the buttons are set.
                        popup.updateUnlockTip();
                        Log.d("AwardTwoPopupwindow", "弹窗状态刷新完成");
                    }
                    return;
                }
            }
        }
    }
