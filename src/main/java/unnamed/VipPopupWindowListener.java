package unnamed;

import android.widget.PopupWindow;

import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;

/**
 * When the VIP picker opened from the feature popup closes: a user who became VIP goes on into
 * the feature; anyone else finds the feature popup refreshed.
 */
public final class VipPopupWindowListener implements PopupWindow.OnDismissListener {
    public final AwardTwoPopupwindow popup;

    public VipPopupWindowListener(AwardTwoPopupwindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        // A VIP closes the feature popup only if it is still showing, then the reward listener
        // lets the feature go on.
        if (AwardTwoPopupwindow.isVip()) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.rewardListener.onComplete();
        } else {
            // run is called directly on this thread, not posted.
            new PopupShowRunnable(popup, 3).run();
        }
    }
}
