/*
 * Runnable that performs one deferred callback chosen by kind. It carries a target object, an int
 * argument and an Object argument. Two constructors take the same four values in different orders,
 * so callers must match the argument order of the overload they use. run casts target and arg2 to
 * the types the chosen kind needs and never touches them otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.mlkit.vision.face.Face;
import com.belrivio.me.model.face.FirebaseFaceDetector;

import java.util.Collection;

/**
 * The library cases of the first commit's DetectRunnable, which the app never builds; they do not
 * compile here and wait here as they were. The app's DetectRunnable is the old-age result's.
 */
final class DetectRunnableInternals implements Runnable {
    /**
     * Selects the branch in run; 0, 1, 4, 5 and 6 have cases and every other value, including 2
     * and 3, runs the default postback call.
     */
    public final int kind;
    public final Object target;
    /**
     * Int argument forwarded to every branch; its meaning depends on kind, for example an index in
     * case 1 or a count-like value for the ad placer.
     */
    public final int arg1;
    public final Object arg2;

    /**
     * Argument order is target, int, Object, kind; the other constructor takes target, Object,
     * int, kind.
     */
    public DetectRunnableInternals(final Object object, final int n, final Object o, final int kind) {
        this.kind = kind;
        this.target = object;
        this.arg1 = n;
        this.arg2 = o;
    }

    public DetectRunnableInternals(final Object _target, final Object _arg2, final int _arg1,final int _kind) {
        this.kind = _kind;
        this.target = _target;
        this.arg2 = _arg2;
        this.arg1 = _arg1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((ScrollCallback) this.target).onGreatestScrollPercentageIncreased(this.arg1, (Bundle) this.arg2);
                break;
            }
            case 1: {
                ((IndexedCallback) ((CallbackHolder) this.target).target).dispatch(this.arg1, this.arg2);
                break;
            }
            case 4: {
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.arg1, (Collection) this.arg2);
                break;
            }
            case 5: {
                com.ironsource.id.J((com.ironsource.id) this.target, this.arg1, (String) this.arg2);
                break;
            }
            case 6:{
                // arg2 and arg1 are passed in reverse order compared with the field layout: the ad
                // comes before the int.
                com.applovin.impl.l2.G((AppLovinAdRewardListener) this.target, (AppLovinAd) this.arg2, this.arg1);
                break;
            }
            default: {
                // Default branch: target must be a postback listener and arg2 a String, or the
                // cast fails when run executes.
                com.applovin.impl.l2.s((AppLovinPostbackListener) this.target, (String) this.arg2, this.arg1);
                break;
            }
        }
    }
}
