/*
 * Serves both as a palette listener that stores a contrast value on a prediction fragment, and as
 * a consumer of bitmaps for the main activity that routes each picked image by kind. Which role is
 * valid depends on the target given to the constructor. onGenerated casts it to the fragment and
 * accept casts it to the activity, so the wrong pairing fails with ClassCastException.
 */
package unnamed;

import com.belrivio.me.R;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.ToastUtils;
import java.util.concurrent.ConcurrentHashMap;

import androidx.palette.graphics.Palette;

import io.reactivex.functions.Consumer;

/**
 * One class for several of the app's callbacks; kind tells which caller built it and target is
 * what that callback works on.
 */
public final class MultiCallback implements Palette.PaletteAsyncListener, Consumer
{
    public final int kind;

    public final Object target;

    public MultiCallback(final int kind, final BabyPredictionFragment babyPredictionFragment)
    {
        this.kind = kind;
        this.target = babyPredictionFragment;
    }

    @Override
    public void onGenerated(Palette palette) {
        Number swatch = null;
        Palette.Swatch dominantSwatch;
        // Nothing is stored when the palette is null or has no dominant swatch.
        if (palette != null && (dominantSwatch = palette.getDominantSwatch()) != null) {
            swatch = dominantSwatch.getRgb();
        }
        if (swatch != null) {
            int color = swatch.intValue();
            // The contrast of the dominant colour against white goes to faceHeightRatio for kind 1
            // and to jawRatio for every other kind.
            if (this.kind == 1) {
                ((BabyPredictionFragment) this.target).faceHeightRatio = BitmapUtils2.Companion.computeContrastBetweenColors(color, Color.WHITE);
                return;
            }
            ((BabyPredictionFragment) this.target).jawRatio = BitmapUtils2.Companion.computeContrastBetweenColors(color, Color.WHITE);
        }
    }

    @Override
    public void accept(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        Bitmap bitmap = (Bitmap) obj;
        ConcurrentHashMap concurrentHashMap = MainActivity.fragmentLaunchTimes;
        // A null or recycled bitmap only shows an error message and stops before analytics or
        // routing.
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.showMsg(mainActivity.getString(R.string.get_recyle_error));
            return;
        }
        AnalyticsTracker.logEvent("f_upload", "photo_history", null);
        // kind becomes the activity's pendingType before routing. Kind 1 starts face detection
        // behind a loading indicator, 9 updates the age result, and anything else passes the
        // bitmap to dispatchBitmapToFragment.
        mainActivity.pendingType = this.kind;
        if (mainActivity.pendingType == 1) {
            mainActivity.showLoading();
            FirebaseFaceDetector.getInstance().detectFace(bitmap, new TaggedWrapper(mainActivity, 21));
        } else if (mainActivity.pendingType == 9) {
            mainActivity.updateAgeResult(bitmap);
        } else {
            mainActivity.dispatchBitmapToFragment(bitmap);
        }
    }

    public MultiCallback(final Object target, final int kind)
    {
        this.target = target;
        this.kind = kind;
    }
}
