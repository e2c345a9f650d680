/*
 * Adapts one object to five callback interfaces by storing a target and an int type, then casting
 * target to whatever the invoked callback expects. onComplete, onShowAD and onNext switch on type,
 * while the remaining callbacks ignore it and assume one fixed target kind. A wrapper must
 * therefore be built with a target matching the callbacks it will receive, or a ClassCastException
 * follows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ad.manager.AdManager;
import com.ad.manager.model.ad.AdListCallback;
import com.ad.manager.model.ad.AdListener;
import com.ad.manager.model.bean.AdDetail;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.face.DetectorCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.beauty.BeautyDetailsFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.FloatingAdView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class for several of the app's callbacks; type tells which screen built it and target is
 * that screen (or view).
 */
public final class TaggedWrapper
        implements AdCompleteRouterCallback, AdRouterCallback, AdListener, AdListCallback, DetectorCallback {
    public Object target;

    /**
     * Chooses behavior only in onComplete, onShowAD and onNext.
     */
    public final int type;

    public TaggedWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onComplete() {
        switch (this.type) {
            case 7:
                LogUtils.d("BeautyDetailsFragment showAwardPopupwindowAdComplete回调onComplete");
                return;
            // Types 9, 10, 11, 13 and any unlisted value share the default log line, while 4 and
            // 14 stay silent.
            case 9:
            case 10:
            case 11:
            case 13:
            default:
                LogUtils.d("horoscope_detailslist showAwardPopupwindowAdComplete onComplete");
                return;
            case 4:
            case 14:
                return;
        }
    }

    @Override
    public void onFailure(int i) {
        MainActivity mainActivity = (MainActivity) this.target;
        mainActivity.dismissLoadingDialog2();
        mainActivity.showNoFaceDialog();
    }

    @Override
    public void onNext() {
        // Types 4, 7 and 14 and the default all pop back to HomeFragment, each casting target to a
        // different fragment class; only 12 shows the save dialog instead.
        switch (this.type) {
            case 4:
                ((AgeResultFragment) this.target).popTo(HomeFragment.class, false);
                return;
            case 7:
                LogUtils.d("BeautyDetailsFragment showAwardPopupwindowAdComplete回调onNext");
                ((BeautyDetailsFragment) this.target).popTo(HomeFragment.class, false);
                return;
            case 12:
                ((DetectFragment) this.target).showSaveDialog();
                return;
            case 14:
                ((EthnicOriginFragment) this.target).popTo(HomeFragment.class, false);
                return;
            // The default catches every type besides 4, 7, 12 and 14, so type 9, for example,
            // expects a HoroscopeDetailsListFragment target.
            default:
                LogUtils.d("horoscope_detailslist showAwardPopupwindowAdComplete onNext");
                ((HoroscopeDetailsListFragment) this.target).popTo(HomeFragment.class, false);
                return;
        }
    }

    @Override
    public void onShowAD() {
        switch (this.type) {
            case 7:
                LogUtils.d("BeautyDetailsFragment showAwardPopupwindowAdComplete回调onShowAD");
                return;
            case 9:
            case 10:
            case 11:
            case 13:
            default:
                LogUtils.d("horoscope_detailslist showAwardPopupwindowAdComplete onShowAD");
                return;
            case 4:
            case 14:
                return;
        }
    }

    @Override
    public void onSuccess(List list) {
        // The list must be an ArrayList. Only its first ad is shown, and an empty result hides the
        // view just as a failure does.
        ArrayList ads = (ArrayList) list;
        FloatingAdView floatingAdView = (FloatingAdView) this.target;
        if (!ads.isEmpty()) {
            floatingAdView.setAd((AdDetail) ads.get(0));
            return;
        }
        floatingAdView.hide();
    }

    @Override
    public void onFailure() {
        ((FloatingAdView) this.target).hide();
    }

    @Override
    public void onSuccess() {
        FaceHomeFragment fragment = (FaceHomeFragment) this.target;
        // Once this succeeds a random ad is requested, with the fragment wrapped in a ProxyTarget
        // of code 16 as its callback.
        AdManager.getInstance().showRandomAd(false, new ProxyTarget(fragment, 16));
    }

    @Override
    public void onSuccess(Bitmap preview, Bitmap result) {
        // This uses the same target as onFailure(int): the loading dialog closes and both bitmaps
        // go to updateDetectFragment.
        MainActivity mainActivity = (MainActivity) this.target;
        mainActivity.dismissLoadingDialog2();
        mainActivity.updateDetectFragment(preview, result);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
