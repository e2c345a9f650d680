package unnamed;

import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.ui.palm.PalmResultsFragment;

/** The palm results' reward popup: declining it (onNext) leaves for home, as the other results do. */
public final class PalmResultsAdCallback implements AdCompleteRouterCallback {
    public final PalmResultsFragment fragment;

    public PalmResultsAdCallback(PalmResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowAD() {
    }

    @Override
    public void onNext() {
        PalmResultsFragment.popToHome(fragment);
    }

    @Override
    public void onComplete() {
    }
}
