package unnamed;

import android.content.Context;
import android.view.View;

import com.belrivio.me.ui.dialog.VipPopupWindow;

/**
 * A plan row of the VIP popup: buys the offer whose price the row shows (0 the week row, 1 the
 * year row, 2 the month row); with no offer loaded yet the products are asked for again.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final Context context;
    public final VipPopupWindow popup;
    public final int plan;

    public PlanClickListener(Context context, VipPopupWindow popup, int plan) {
        this.context = context;
        this.popup = popup;
        this.plan = plan;
    }

    @Override
    public final void onClick(View v) {
        BillingRepository repository = BillingRepository.getInstance();
        // Row to field: 0 pendingSubsSku, 1 pendingSkuQuery, any other value pendingInAppSku.
        ProductOffer offer = plan == 0 ? repository.pendingSubsSku : plan == 1 ? repository.pendingSkuQuery : repository.pendingInAppSku;
        if (offer == null) {
            // This tap only triggers a fresh query; the user must tap again once an offer has
            // loaded.
            repository.querySubscriptions();
            return;
        }
        popup.purchaseProduct(offer);
    }
}
