package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;

import io.reactivex.functions.Function;

/**
 * One class for several callbacks; kind tells which screen built it: 8 the camera's and 24 the
 * old-age home's photo history pick, 16 the hair segmentation step of the old-age result.
 */
public final class RewardUnlockCallback implements PhotoHistoryPicker.PhotoHistoryCallback, Function {
    public final Object target;
    public final int kind;

    public RewardUnlockCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onPhotoSelected(String path) {
        // Any kind other than 8 is taken as the old-age home's pick.
        if (kind == 8) {
            ((CameraFragment) target).onPhotoHistorySelected(path);
        } else {
            FaceHomeFragment.forwardPhotoHistoryResult((FaceHomeFragment) target, path);
        }
    }

    @Override
    public final Object apply(Object bitmap) throws Exception {
        // Used as an Rx map step: a Bitmap goes in and the segmentation loader's result comes out.
        return ((DetectFragment) target).segmentLoader.load((Bitmap) bitmap);
    }
}
