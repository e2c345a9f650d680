/*
 * Routes ad, face-detection and horoscope callbacks back into the screen stored in value, casting
 * it to the fragment each callback expects. Only onNext branches on type: 11 runs the daily
 * check-in, and any other value pops a detection screen back to home. The other callbacks ignore
 * type, so pairing a callback with the wrong kind of screen fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.ad.manager.AdManager;
import com.ad.manager.model.ad.AdListener;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.mlkit.vision.face.Face;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.bean.HoroscopeBean;
import com.belrivio.me.model.bean.HoroscopeChangedBean;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.belrivio.me.ui.DailyCheckinFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.radar_view.RadarView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance serves one role, picked by type; value holds that role's screen. The app's roles:
 * the reward-ad callbacks of the daily check-in (11, next only) and the old-age result (14), the
 * ad card of the old-age home, the horoscope pick and the ethnic-origin face points.
 */
public class ImageLoaderHelper implements AdCompleteRouterCallback, IDetectorFaceListener, AdListener {
    /**
     * Decides the branch in onNext; the switch in onComplete has only a default case, so type
     * makes no difference there.
     */
    public final int type;
    /**
     * Not final and read at each call, so reassigning it redirects later callbacks to the new
     * screen.
     */
    public Object value;

    public ImageLoaderHelper(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Once the ad listener succeeds, shows a random ad, passing false and a TaggedWrapper2 that
     * holds the home screen with tag 12.
     */
    @Override // com.ad.manager.model.ad.AdListener
    public final void onSuccess() {
        FaceHomeFragment faceHomeFragment = (FaceHomeFragment) this.value;
        AdManager.getInstance();
        TaggedWrapper2 action = new TaggedWrapper2(faceHomeFragment, 12);
        AdManager c = AdManager.getInstance();
        c.showRandomAd(false, action);
    }

    @Override
    public void onComplete() {
        switch (this.type) {
            default:
                DetectFragment detectFragment = (DetectFragment) this.value;
                // Nothing happens if the fragment is detached or its animation anchor is null.
                if (detectFragment.isAdded()) {
                    if (detectFragment.animationAnchor != null) {
                        detectFragment.cancelPendingHide();

                        // cancelPendingHide runs before a fresh DetectRunnable replaces
                        // hideRunnable; it is posted on the anchor and runs about 2000 ms later.
                        detectFragment.hideRunnable = new DetectRunnable(detectFragment,0);
                        detectFragment.animationAnchor.postDelayed(detectFragment.hideRunnable, 2000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onShowAD() {
    }

    @Override
    public void onNext() {
        switch (this.type) {
            case 11:
                DailyCheckinFragment dailyCheckinFragment = (DailyCheckinFragment) this.value;
                Context context = dailyCheckinFragment.getContext();
                // The analytics event is logged before performCheckin, so it is recorded even if
                // the check-in then throws.
                Utils.event(context, "daily_checkin_ad_completed");
                dailyCheckinFragment.performCheckin();
                return;
            // Any type other than 11 pops the detection screen back to HomeFragment, passing
            // false.
            default:
                ((DetectFragment) this.value).popTo(HomeFragment.class, false);
                return;
        }
    }

    public void onHoroscopeSelected(HoroscopeBean bean, int position) {
        // For position 3 the event parameter is the string "position:3".
        Utils.event(((HoroscopeDetailsFragment) this.value).getContext(), "dialog_horoscope_select", "position:" + position);
        LogUtils.d(" horoscopeBean.name =" + bean.getName() + "  horoscopeBean.translationName ="
                + bean.getTranslationName());
        // The new horoscope name is posted on the default EventBus; requireNonNull throws
        // NullPointerException when the bean has no name, before anything is posted.
        EventBus.getDefault().post(new HoroscopeChangedBean(Objects.requireNonNull(bean.getName())));
    }

    @Override // com.belrivio.me.model.face.IDetectorFaceListener
    public void onFailure(int i) {
        EthnicOriginFragment ethnicOriginFragment = (EthnicOriginFragment) this.value;

        // Even on failure the unprocessed bitmap becomes the radar view's background, provided it
        // exists, is not recycled and the binding is present.
        if (ethnicOriginFragment.getBitmap() != null && !ethnicOriginFragment.getBitmap().isRecycled()) {
            if (ethnicOriginFragment.getBinding() != null) {
                ((RadarView) ethnicOriginFragment.getBinding().windowLocation).setBitmapBg(ethnicOriginFragment.getBitmap());
            }
        }
        // Logs a warning that carries the detector's failure code.
        LogUtils.w("人脸检测失败，代码: " + i);

    }

    @Override // com.belrivio.me.model.face.IDetectorFaceListener
    public void onSuccess(Face face) {
        EthnicOriginFragment ethnicOriginFragment = (EthnicOriginFragment) this.value;
        if (ethnicOriginFragment.getBitmap() != null && !ethnicOriginFragment.getBitmap().isRecycled() ) {

            // The face region is cropped before the background is touched.
            ethnicOriginFragment.cropFaceRegion(face, ethnicOriginFragment.getBitmap());
            if (ethnicOriginFragment.getBinding() != null) {
                RadarView radarView = (RadarView) ethnicOriginFragment.getBinding().windowLocation;
                // The background is reset only when it differs from the current bitmap, avoiding a
                // redundant set.
                if (!Objects.equals(radarView.getBitmapBg(), ethnicOriginFragment.getBitmap()) ) {

                    radarView.setBitmapBg(ethnicOriginFragment.getBitmap());
                }
            }
        }
    }
}
