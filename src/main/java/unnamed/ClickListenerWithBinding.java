/*
 * The target and argument are cast only when a click arrives, so a pair that does not match the
 * type fails with ClassCastException then, not at construction. Types 2, 4, 7 and 8 have branches;
 * any other value makes the click do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ad.manager.model.bean.AdDetail;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment;
import com.belrivio.me.ui.dialog.VipTwoPopupWindow;
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment;
import com.belrivio.me.util.ClickUtil;

import java.io.File;

/**
 * Click listener that forwards the click to the handler selected by {@code type}.
 */
public final class ClickListenerWithBinding implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public ClickListenerWithBinding(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 2:
                ChooseFaceSwapFragment.onAdClicked((ChooseFaceSwapFragment) target, (AdDetail) argument);
                return;
            case 4: {
                // Target and argument are both the guide dialog. The listener, if set, is told of
                // the click first, and the dialog is dismissed either way.
                BaseDialogFragment fragment = (LifeGuideDialogFragment) target;
                LifeGuideDialogFragment dialog = (LifeGuideDialogFragment) argument;
                DialogClickListener listener = fragment.clickListener;
                if (listener != null) {
                    listener.onClick(dialog, view);
                }
                fragment.dismiss();
                return;
            }
            case 7: {
                Context context = (Context) target;
                VipTwoPopupWindow window = (VipTwoPopupWindow) argument;
                // A click that ClickUtil.isSubscriptionFastClick flags is ignored. A context that
                // is not an Activity is passed to it as null.
                if (!ClickUtil.isSubscriptionFastClick(context instanceof Activity ? (Activity) context : null,
                        view)) {
                    ProductOffer product = BillingRepository.getInstance().pendingInAppSku;
                    // No purchase is launched while the billing repository has no such product.
                    if (product != null) {
                        BillingRepository manager = BillingRepository.getInstance();
                        // The purchase starts from the popup window's own context, with a
                        // VipPayCallback built around the window.
                        Activity activity = window.getContext();
                        manager.launchWithDerivedPeriod(activity, product, new VipPayCallback(window));
                    }
                }
                return;
            }
            case 8: {
                // The target is the adapter, and the argument is the clicked file handed to its
                // file-click callback.
                WorksAdapter adapter = (WorksAdapter) target;
                File file = (File) argument;
                adapter.getOnFileClick().invoke(file);
                return;
            }
        }
    }
}
