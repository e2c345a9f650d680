package unnamed;

import com.belrivio.me.ui.old.DetectFragment;

/**
 * Loads an ad into the floating ad view of the old-age result (kind 12) on the main thread; the
 * view asks the ad manager and shows the ad, or hides itself once the user closed it for good.
 */
public final class AdShowRunnable implements Runnable {
    public final DetectFragment fragment;
    public final int kind;

    public AdShowRunnable(DetectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The floating ad view may not be set up yet; then nothing is refreshed. kind is not read.
        if (fragment.floatingAd != null) {
            fragment.floatingAd.refreshState();
        }
    }
}
