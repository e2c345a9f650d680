/*
 * Runs as a Runnable that, only while its activity is neither finishing nor destroyed, starts the
 * billing flow for the chosen product and event, passing itself as the PurchaseFlowCallback whose
 * methods below receive the outcome. Every outcome is tracked on the popup with the same attribute
 * map. A success stores the VIP flag, turns ads off in both ad managers through
 * onItemAlreadyOwned, and closes the popup. A cancel, failure or error only tracks the result and
 * shows a toast, leaving the popup open.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.ad.manager.AdManager;
import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioYearWeek;
import com.belrivio.me.util.CommonUtils;

import java.util.LinkedHashMap;

/**
 * Starts the purchase of the product chosen in the year/week VIP popup and answers its outcome:
 * a purchase makes the user VIP and closes the popup; a cancel or failure is reported and told.
 */
public final class PurchaseTask implements Runnable, PurchaseFlowCallback {
    public final VipPopupWindowRadioYearWeek popup;
    public final LinkedHashMap<String, String> attrs;
    public final Activity activity;
    public final ProductOffer product;
    public final PurchaseLaunchEvent event;
    public final int kind;

    public PurchaseTask(VipPopupWindowRadioYearWeek popup, LinkedHashMap<String, String> attrs, Activity activity, ProductOffer product, PurchaseLaunchEvent event, int kind) {
        this.popup = popup;
        this.attrs = attrs;
        this.activity = activity;
        this.product = product;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A finishing or destroyed activity gets no billing flow, so nothing is tracked and no
        // callback runs for this task.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        BillingRepository.getInstance().launchBillingFlow(this.activity, this.product, this.event, this);
    }

    @Override
    public final void onSuccess(String sku) {
        this.popup.trackPurchaseSuccess(this.attrs, sku);
        CommonUtils.Companion.setSharedBoolean("is_vip", true);
        // Shares the already-owned path, so a new purchase removes ads in exactly the same two
        // managers as an owned item does.
        onItemAlreadyOwned();
        this.popup.dismiss();
    }

    @Override
    public final void onItemAlreadyOwned() {
        AdMobManager.Companion.get().updateVipRemoveAdState(true);
        AdManager.getInstance().updateVipRemoveAdState(true);
    }

    @Override
    public final void onCancel() {
        this.popup.trackPurchaseCancel(this.attrs);
        Toast.makeText(this.activity, R.string.txt_pay_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(int responseCode, String debugMessage) {
        this.popup.trackPurchaseResult("failure", this.attrs, responseCode, debugMessage);
        Toast.makeText(this.activity, R.string.txt_pay_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(int responseCode, String debugMessage, String detail) {
        // Tracked as "failure" exactly as onFailure does; only the toast string tells the two
        // apart.
        this.popup.trackPurchaseResult("failure", this.attrs, responseCode, debugMessage);
        Toast.makeText(this.activity, R.string.txt_pay_fail, Toast.LENGTH_SHORT).show();
    }
}
