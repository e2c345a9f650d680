package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.palm.PalmResultsFragment;

/** When the palm results' VIP popup closes with VIP bought, the reward button is no longer offered. */
public final class VipPopupCallback implements PopupWindow.OnDismissListener {
    public final PalmResultsFragment fragment;

    public VipPopupCallback(PalmResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // isAdded guards a dismiss that comes after the fragment has left. Without isRemoveAdMob,
        // a popup closed with no purchase keeps the button.
        if (fragment.isAdded() && AdMobManager.Companion.get().isRemoveAdMob()) {
            ((View) fragment.getMainBinding().fourth).setVisibility(View.GONE);
        }
    }
}
