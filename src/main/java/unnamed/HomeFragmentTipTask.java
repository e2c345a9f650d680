/*
 * Performs one of five UI steps for a home fragment, chosen by action: a bubble tip above the life
 * guide icon, a bubble tip below the history icon, the VIP popup, navigation to the face home
 * screen, or hiding the horoscope tip card. A null view reference raises
 * UninitializedPropertyAccessException. Inside the try blocks it is caught and logged; outside
 * them it propagates. After a tip shows, the matching shared boolean flag is written.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belrivio.me.R;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioYearWeek;
import com.belrivio.me.ui.oldhd.FaceHomeFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;

public final class HomeFragmentTipTask implements Runnable {
    public final int action;
    public final HomeFragment homeFragment;

    public HomeFragmentTipTask(HomeFragment homeFragment, int i) {
        this.action = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void run() {
        // Actions 0 to 3 are specific; any other value hides the horoscope card.
        switch (action) {
            case 0:
                // isAdded guards requireActivity and requireContext, which throw on a detached
                // fragment; when not added, nothing happens.
                if (homeFragment.isAdded()) {
                    try {
                        BubbleTipBuilder bubbleTipBuilder = new BubbleTipBuilder(homeFragment.requireActivity());
                        ImageView imageView = homeFragment.ivLifeGuide;
                        // This check sits inside the try, so a missing icon is logged by the catch
                        // rather than thrown to the caller.
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivLifeGuide");
                            throw null;
                        }
                        bubbleTipBuilder.anchorView = imageView;
                        bubbleTipBuilder.text = homeFragment.getString(R.string.life_guide_tip);
                        bubbleTipBuilder.gravity = Gravity.TOP;
                        bubbleTipBuilder.autoDismiss = true;
                        bubbleTipBuilder.prepare();
                        bubbleTipBuilder.backgroundColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.colorb3000000);
                        bubbleTipBuilder.textColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.white);
                        bubbleTipBuilder.arrowColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.colorb3000000);
                        bubbleTipBuilder.showArrow = true;
                        bubbleTipBuilder.build().show();
                        // The first-time flag is written false only after show returns; an
                        // exception earlier leaves it unchanged.
                        CommonUtils.Companion.setSharedBoolean("is_first_time_life_guide_tip", false);
                        return;
                    } catch (Exception e) {
                        ErrorLogger2.logError(e, new StringBuilder("HomeFragment: 显示人生轨迹冒泡提示失败: "));
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Also requires the fragment to be resumed and the history icon to be shown, which
                // means visible along with all its ancestors.
                if (homeFragment.isAdded() && homeFragment.isResumed()) {
                    View view = homeFragment.ivHistory;
                    // This first check is outside the try, so a null ivHistory propagates and
                    // skips every readyForUpdates reset.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivHistory");
                        throw null;
                    } else if (view.isShown()) {
                        try {
                            BubbleTipBuilder bubbleTipBuilder2 = new BubbleTipBuilder(homeFragment.requireActivity());
                            ImageView imageView2 = homeFragment.ivHistory;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ivHistory");
                                throw null;
                            }
                            bubbleTipBuilder2.anchorView = imageView2;
                            bubbleTipBuilder2.text = homeFragment.getString(R.string.works_history_tip);
                            bubbleTipBuilder2.gravity = Gravity.BOTTOM;
                            bubbleTipBuilder2.autoDismiss = true;
                            bubbleTipBuilder2.prepare();
                            bubbleTipBuilder2.backgroundColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.colorb3000000);
                            bubbleTipBuilder2.textColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.white);
                            bubbleTipBuilder2.arrowColor = ContextCompat.getColor(homeFragment.requireContext(), R.color.colorb3000000);
                            bubbleTipBuilder2.showArrow = true;
                            bubbleTipBuilder2.build().show();
                            // This flag is set true, the opposite polarity from the first-time
                            // flag in action 0.
                            CommonUtils.Companion.setSharedBoolean("works_history_tip_shown", true);
                            return;
                        } catch (Exception e2) {
                            LogUtils.e("HomeFragment: 显示历史作品入口提示失败: " + e2.getMessage());
                            return;
                        } finally {
                            // The finally block resets readyForUpdates whether the tip showed or
                            // failed, and the else branches reset it too.
                            homeFragment.readyForUpdates = false;
                        }
                    } else {
                        homeFragment.readyForUpdates = false;
                        return;
                    }
                } else {
                    homeFragment.readyForUpdates = false;
                    return;
                }
            case 2:
                // Cleared first, so the pending popup reference is dropped even when the popup is
                // aborted.
                homeFragment.pendingVipPopup = null;
                Activity activity = homeFragment.getActivity();
                if (activity == null) {
                    LogUtils.d("HomeFragment: showVipPopup aborted activity=null");
                    return;
                }
                boolean isAdded = homeFragment.isAdded();
                // isAdded is reused to mean "added and activity alive": it stays true only if the
                // activity is neither finishing nor destroyed.
                if (isAdded) {
                    isAdded = (activity.isFinishing() || activity.isDestroyed()) ? false : true;
                }
                if (!isAdded) {
                    LogUtils.d("HomeFragment: showVipPopup aborted activity_state_invalid");
                    return;
                }
                try {
                    LogUtils.d("HomeFragment: show VipPopupWindowRadioYearWeek");
                    new VipPopupWindowRadioYearWeek(activity, "home_vip").showPopupWindow();
                    return;
                } catch (Exception e3) {
                    ErrorLogger2.logError(e3, new StringBuilder("HomeFragment: 显示VIP弹窗失败: "));
                    return;
                }
            case 3:
                try {
                    // A failure to open the new FaceHomeFragment is logged, not thrown.
                    homeFragment.start(FaceHomeFragment.newInstance());
                    return;
                } catch (Exception e4) {
                    ErrorLogger2.logError(e4, new StringBuilder("HomeFragment: 跳转失败: "));
                    return;
                }
            default:
                // There is no isAdded check here; a null cvHoroscopeTip throws straight to the
                // caller.
                View view2 = homeFragment.cvHoroscopeTip;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cvHoroscopeTip");
                    throw null;
                }
        }
    }
}
