package unnamed;

import com.ad.manager.model.bean.AdDetail;
import com.ad.manager.model.ad.AdListCallback;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.ui.age.DetectFragment;

import java.util.List;

/**
 * The age result screen's ad callbacks: the reward popup needs no follow-up there, and the first
 * cross-promotion ad fetched goes into its floating ad view.
 */
public final class AgeResultAdCallback implements AdCompleteRouterCallback, AdListCallback {
    public final DetectFragment fragment;

    public AgeResultAdCallback(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowAD() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(List<AdDetail> adList) {
        DetectBinding binding = fragment.binding;
        // A null binding means the views are gone, so a late callback does nothing; a null or
        // empty list leaves the view as it was. Only the first ad is used.
        if (binding != null && adList != null && !adList.isEmpty()) {
            binding.layoutAd.setAd(adList.get(0));
        }
    }

    @Override
    public void onFailure() {
    }
}
