/*
 * onNext casts the stored target according to the kind fixed at construction, so a target of the
 * wrong type fails with ClassCastException only when the callback fires.
 */
package unnamed;

import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.RemoteConfigManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a screen does once the ad shown on its way back is over: kind 5 leaves the horoscope list,
 * any other kind leaves the love-match result for the home screen.
 */
public final class CallbackDispatcher implements AdRouterCallback {
    /**
     * Only 5 is checked; every other value takes the default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onNext() {
        switch (kind) {
            case 5:
                HoroscopeDetailsListFragment horoscopeDetailsListFragment = (HoroscopeDetailsListFragment) target;
                LogUtils.d("HoroscopeDetailsListFragment: 广告回调，准备显示反馈弹窗");
                try {
                    // With the default "none", the dialog shows only when remote config holds
                    // exactly "back"; any exception from the lookup or the dialog is swallowed.
                    if (Intrinsics.areEqual(RemoteConfigManager.INSTANCE.getString("horoscope_feedback_trigger", "none"), "back")) {
                        horoscopeDetailsListFragment.showAppFeedbackDialogOnBack();
                        LogUtils.d("HoroscopeDetailsListFragment: 反馈弹窗显示完成");
                    } else {
                        LogUtils.d("HoroscopeDetailsListFragment: trigger != back，跳过返回弹窗");
                    }
                } catch (Exception unused) {
                }
                LogUtils.d("HoroscopeDetailsListFragment: 准备返回");
                // Runs after the try block whatever happened inside it, so the list is popped even
                // if showing the dialog failed.
                horoscopeDetailsListFragment.pop();
                return;
            default:
                ((HoroscopeResultFragment) target).popTo(HomeFragment.class, false);
                return;
        }
    }
}
