package unnamed;

import com.ad.manager.AdManager;
import com.belrivio.me.ui.old.DetectFragment;

/**
 * Asks the ad manager for one ad for the floating ad view of the old-age result (kind 12); the
 * answer goes to ProxyTarget, which shows it or hides the view.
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
        if (fragment.floatingAd == null) {
            return;
        }
        AdManager.getInstance().getRandomAdList(1, new ProxyTarget(fragment, kind));
    }
}
