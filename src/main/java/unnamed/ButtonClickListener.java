/*
 * Sends each VIP popup policy link to its screen or to the store: kind 0 opens the terms, kind 3
 * asks the billing repository for the purchases again, and every other kind opens the privacy
 * policy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrivio.me.ui.PrivacyActivity;
import com.belrivio.me.ui.TermsActivity;

/**
 * The policy links of the VIP popups: 0 opens the terms, 1 and 2 the privacy policy, 3 restores
 * the purchases the store holds.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Context context;
    public final int kind;

    public ButtonClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                context.startActivity(new Intent(context, TermsActivity.class));
                return;
            // The flag is set before queryPurchases(true) is called, so the query already sees it.
            case 3:
                BillingRepository repository = BillingRepository.getInstance();
                repository.isReleased = true;
                repository.queryPurchases(true);
                return;
            // Covers kinds 1 and 2 and also any kind not listed, so an unexpected value still
            // opens the privacy policy.
            default:
                context.startActivity(new Intent(context, PrivacyActivity.class));
        }
    }
}
