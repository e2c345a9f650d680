/*
 * Handles purchase results for the VIP popup. On success it stores the is_vip flag, logs an event,
 * switches both ad managers to their VIP no-ads state and dismisses the popup. An already-owned
 * item gets the same ad update and dismissal, but no flag and no event. Error, failure and cancel
 * each log their own event and show a short toast, and leave the popup open.
 */
package unnamed;

import com.ad.manager.AdManager;

import com.belrivio.me.R;
import android.widget.Toast;

import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.dialog.VipTwoPopupWindow;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.Utils;

public final class VipPayCallback implements PurchaseFlowCallback {
    public final VipTwoPopupWindow popup;

    public VipPayCallback(VipTwoPopupWindow vipTwoPopupWindow) {
        this.popup = vipTwoPopupWindow;
    }

    @Override // unnamed.PurchaseFlowCallback
    public void onItemAlreadyOwned() {
        try {
            // The companion may return null. In that case only AdManager is updated.
            AdMobManager adMobManager = AdMobManager.Companion.get();
            if (adMobManager != null) {
                adMobManager.updateVipRemoveAdState(true);
            }
            // The inner try means an AdManager failure still lets dismiss run. The outer try
            // swallows anything else, including a failure in dismiss.
            try {
                AdManager.getInstance();
                AdManager.getInstance().updateVipRemoveAdState(true);
            } catch (Exception e2) {
                e2.getMessage();
            }
            this.popup.dismiss();
        } catch (Exception e3) {
            e3.getMessage();
        }
    }

    @Override // unnamed.PurchaseFlowCallback
    public void onError(int code, String message, String detail) {
        VipTwoPopupWindow vipTwoPopupWindow = this.popup;
        Utils.event(vipTwoPopupWindow.getContext(), "pay_unAvailable");
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(vipTwoPopupWindow.getContext(), vipTwoPopupWindow.getContext().getString(R.string.bill_notSupport), 0).show();
    }

    @Override // unnamed.PurchaseFlowCallback
    public void onFailure(int code, String message) {
        VipTwoPopupWindow vipTwoPopupWindow = this.popup;
        Utils.event(vipTwoPopupWindow.getContext(), "pay_cancel");
        Toast.makeText(vipTwoPopupWindow.getContext(), vipTwoPopupWindow.getContext().getString(R.string.pay_cancel), 0).show();
    }

    @Override // unnamed.PurchaseFlowCallback
    public void onCancel() {
        VipTwoPopupWindow vipTwoPopupWindow = this.popup;
        Utils.event(vipTwoPopupWindow.getContext(), "pay_fail");
        Toast.makeText(vipTwoPopupWindow.getContext(), vipTwoPopupWindow.getContext().getString(R.string.tip_vip_pay_error), 0).show();
    }

    @Override // unnamed.PurchaseFlowCallback
    public void onSuccess(String event) {
        VipTwoPopupWindow vipTwoPopupWindow = this.popup;
        try {
            // The flag is written first, so it stays set even if a later step throws and is
            // swallowed.
            CommonUtils.Companion.setSharedBoolean("is_vip", true);
            Utils.event(vipTwoPopupWindow.getContext(), "pay_success_viptwo");
            AdMobManager adMobManager = AdMobManager.Companion.get();
            if (adMobManager != null) {
                adMobManager.updateVipRemoveAdState(true);
            }
            try {
                AdManager.getInstance();
                AdManager.getInstance().updateVipRemoveAdState(true);
            } catch (Exception e2) {
                e2.getMessage();
            }
            vipTwoPopupWindow.dismiss();
        } catch (Exception e3) {
            e3.getMessage();
        }
    }
}
