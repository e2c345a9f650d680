/*
 * Runs either the show step or the hide step for a DialogController2 popup, chosen by mode. A
 * non-zero mode shows the popup window and makes contentView visible, fading it in when the
 * controller is animating and the anchor is laid out. Mode zero removes features according to
 * pendingFlags and then clears the pending state.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class PopupRunnable implements Runnable {
    public final int mode;

    public final DialogController2 owner;

    public PopupRunnable(DialogController2 window, int showOrHide) {
        this.mode = showOrHide;
        this.owner = window;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        DialogController2 controller = this.owner;
        if (currentMode != 0) {
            controller.popupWindow.showAtLocation(controller.contentView, 55, 0, 0);
            ViewAnimator previousAnimator = controller.currentAnimator;
            // Any running animator is cancelled first, so an earlier fade cannot keep changing
            // contentView's alpha.
            if (previousAnimator != null) {
                previousAnimator.cancel2();
            }

            if (controller.isAnimating) {
                ViewGroup anchor = controller.anchorView;
                if (anchor != null) {
                    WeakHashMap animatorMap = ViewCompatUtils.animatorMap;
                    // The fade starts contentView at alpha 0 and animates it to 1. The animator is
                    // stored in currentAnimator so the next show can cancel it.
                    if (ViewState.isLaidOut(anchor)) {
                        controller.contentView.setAlpha(0.0F);
                        ViewAnimator animator = ViewCompatUtils.animate(controller.contentView);
                        animator.setAlpha(1.0F);
                        controller.currentAnimator = animator;
                        animator.setListener2(new PopupAnimationListener(this, 0));
                        return;
                    }
                }
            }

            // Without a fade, the content is shown immediately at full opacity; visibility 0 is
            // View.VISIBLE.
            controller.contentView.setAlpha(1.0F);
            controller.contentView.setVisibility(0);
        } else {
            // Bit 1 of pendingFlags triggers removeFeature(0) and bit 4096 triggers
            // removeFeature(108); afterwards both the flags and isPending are reset.
            if ((controller.pendingFlags & 1) != 0) {
                controller.removeFeature(0);
            }

            if ((controller.pendingFlags & 4096) != 0) {
                controller.removeFeature(108);
            }

            controller.isPending = false;
            controller.pendingFlags = 0;
        }

    }
}
