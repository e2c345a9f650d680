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
import com.belrivio.me.model.bean.ChristmasBean;
import com.belrivio.me.model.face.DetectorCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.beauty.BeautyDetailsFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.ChristmasView;
import com.belrivio.me.weight.FloatingAdView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class for several of the app's callbacks; type tells which screen built it and target is
 * that screen (or view).
 */
public final class TaggedWrapper
        implements AdCompleteRouterCallback, AdRouterCallback, AdListener, AdListCallback, ChristmasItemListener, DetectorCallback {
    public Object target;

    public final int type;

    public TaggedWrapper(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Type 1 toggles the first layer and clears the third, type 2 sets the second layer and clears
     * the third, and type 3 clears all three layers before setting the third. Other types decode
     * the image and do nothing with it.
     */
    @Override
    public void applyBitmapOverlay(ChristmasBean bean) {
        try {
            bean.getClass();
            ChristmasBinding binding = ((ChristmasFragment) this.target).binding;
            if (binding != null) {
                ChristmasView christmasView = (ChristmasView) binding.christmasView;
                Bitmap decoded = BitmapFactory.decodeStream(AppHolder.getApp().getAssets().open(bean.getImagePath()));
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // A mutable ARGB_8888 copy is made so the view can scale and draw it.
                Bitmap copy = decoded.copy(config, true);
                copy.getClass();
                Bitmap b = christmasView.scaleAndRotate(copy);
                int type = bean.getType();
                if (type != 1) {
                    if (type == 2) {
                        float offsetX2 = bean.getOffsetX();
                        float offsetY2 = bean.getOffsetY();
                        Bitmap bitmap = christmasView.getOverallBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Bitmap bitmap2 = christmasView.getOverallBitmap();
                            if (bitmap2 != null) {
                                bitmap2.recycle();
                            }
                            christmasView.setOverallBitmap(null);
                        }
                        christmasView.setTailBitmap(b.copy(config, true));
                        christmasView.setTailOffsetX(offsetX2);
                        christmasView.setTailOffsetY(offsetY2);
                        christmasView.invalidate();
                        return;
                    }
                    if (type == 3) {
                        float offsetX3 = bean.getOffsetX();
                        float offsetY3 = bean.getOffsetY();
                        Bitmap bitmap5 = christmasView.getOverallBitmap();
                        if (bitmap5 != null && !bitmap5.isRecycled()) {
                            Bitmap bitmap6 = christmasView.getOverallBitmap();
                            if (bitmap6 != null) {
                                bitmap6.recycle();
                            }
                            christmasView.setOverallBitmap(null);
                        }
                        Bitmap bitmap7 = christmasView.getHeadBitmap();
                        if (bitmap7 != null && !bitmap7.isRecycled()) {
                            Bitmap bitmap8 = christmasView.getHeadBitmap();
                            if (bitmap8 != null) {
                                bitmap8.recycle();
                            }
                            christmasView.setHeadBitmap(null);
                        }
                        Bitmap bitmap9 = christmasView.getTailBitmap();
                        if (bitmap9 != null && !bitmap9.isRecycled()) {
                            Bitmap bitmap10 = christmasView.getTailBitmap();
                            if (bitmap10 != null) {
                                bitmap10.recycle();
                            }
                            christmasView.setTailBitmap(null);
                        }
                        christmasView.setOverallBitmap(b.copy(config, true));
                        christmasView.setOverallOffsetX(offsetX3);
                        christmasView.setOverallOffsetY(offsetY3);
                        christmasView.invalidate();
                        return;
                    }
                } else {
                    float offsetX = bean.getOffsetX();
                    float offsetY = bean.getOffsetY();
                    // Picking the same bitmap again removes the first layer rather than replacing
                    // it.
                    boolean same = Intrinsics.areEqual(christmasView.getHeadBitmap(), b);
                    Bitmap bitmap3 = christmasView.getHeadBitmap();
                    if (same) {
                        if (bitmap3 != null) {
                            bitmap3.recycle();
                        }
                        christmasView.setHeadBitmap(null);
                        return;
                    }
                    if (bitmap3 != null && !bitmap3.isRecycled()) {
                        Bitmap bitmap4 = christmasView.getHeadBitmap();
                        if (bitmap4 != null) {
                            bitmap4.recycle();
                        }
                        christmasView.setHeadBitmap(null);
                    }
                    Bitmap bitmap11 = christmasView.getOverallBitmap();
                    if (bitmap11 != null && !bitmap11.isRecycled()) {
                        Bitmap bitmap12 = christmasView.getOverallBitmap();
                        if (bitmap12 != null) {
                            bitmap12.recycle();
                        }
                        christmasView.setOverallBitmap(null);
                    }
                    christmasView.setHeadBitmap(b.copy(config, true));
                    christmasView.setHeadOffsetX(offsetX);
                    christmasView.setHeadOffsetY(offsetY);
                    christmasView.invalidate();
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions thrown inside the try pass through unchanged, even though the
            // interface method does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onComplete() {
        // Tag 4 and tag 14 are silent; every tag except 7 logs as the horoscope list.
        switch (this.type) {
            case 7:
                LogUtils.d("BeautyDetailsFragment showAwardPopupwindowAdComplete回调onComplete");
                return;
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
        // The default branch assumes target is a HoroscopeDetailsListFragment, so any tag not
        // listed here must hold one.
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
        ArrayList ads = (ArrayList) list;
        FloatingAdView floatingAdView = (FloatingAdView) this.target;
        // Only the first ad is shown; an empty list hides the view.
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
        AdManager.getInstance().showRandomAd(false, new ProxyTarget(fragment, 16));
    }

    @Override
    public void onSuccess(Bitmap preview, Bitmap result) {
        MainActivity mainActivity = (MainActivity) this.target;
        mainActivity.dismissLoadingDialog2();
        mainActivity.updateDetectFragment(preview, result);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
