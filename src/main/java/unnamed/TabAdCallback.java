package unnamed;

import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.old.DetectFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * After the ad shown for an age tab of the old-age result, switches to that tab's age.
 */
public final class TabAdCallback implements AdRouterCallback {
    public final DetectFragment fragment;
    public final TabLayout.Tab tab;

    public TabAdCallback(DetectFragment fragment, TabLayout.Tab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public final void onNext() {
        // The ad can end after the fragment has left its activity. The tab change is skipped then,
        // so a detached fragment is never touched.
        if (fragment.isAdded()) {
            fragment.changeTab(tab.getPosition());
        }
    }
}
