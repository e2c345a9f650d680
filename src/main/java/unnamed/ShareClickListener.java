/*
 * Routes ad, face-detection, save and share-dialog callbacks back to the screen that created this
 * listener. The constructor stores a target screen and an integer kind. Each callback casts target
 * to the screen class it expects, and onNext, onShowAD and onComplete also branch on kind to pick
 * the action. Callers must pair kind with a target of the matching class, or the cast throws
 * ClassCastException when the callback fires. The face callback turns three landmarks into
 * placement values for a decoration view, and the click callback logs an event and then shares the
 * saved image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import androidx.activity.ComponentActivity;
import com.belrivio.me.R;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.FeatureImageActionHelper;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ShareUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.ChristmasView;

public final class ShareClickListener implements AdRouterCallback, IDetectorFaceListener, DialogClickListener, AdCompleteRouterCallback {
    /**
     * The screen this listener acts on. It is typed as Object, so every callback casts it to its
     * own screen class.
     */
    public Object target;
    /**
     * Fixed at construction. It selects the branch in onNext, and it silences the ad logs when it
     * is 14.
     */
    public final  int kind;
    /** The second Christmas screen saved its picture at it (empty when the save failed). */
    public void onSuccess(String it) {
        LogUtils.d("保存成功 ".concat(it));
        ChristmasFragment2 fragment = (ChristmasFragment2) target;
        // The path is stored before the empty check, so a failed save still overwrites the
        // fragment's tag with the empty string.
        fragment.tag = it;
        if (it.length() == 0) {
            return;
        }
        // Reached only for a non-empty path. The dialog shares the path now held in tag, and its
        // callback is built with kind 1.
        FeatureImageActionHelper.INSTANCE.showShareDialog(fragment, fragment.tag, "ChristmasFragment2", new ShareDialogCallback(fragment, 1));
    }
    @Override
    public void onFailure(int errorCode) {
    }
    @Override
    public void onShowAD() {
        // Kind 14 stays silent. Every other kind writes the Horoscope-details log line.
        switch (kind) {
            case 14:
                break;
            default:
                LogUtils.d("HoroscopeDetailsFragment: 广告弹窗onShowAD回调");
                break;
        }
    }
    @Override
    public void onComplete() {
        switch (kind) {
            case 14:
                break;
            default:
                LogUtils.d("HoroscopeDetailsFragment: 广告弹窗onComplete回调");
                break;
        }
    }
    @Override
    public void onNext() {
        switch (kind) {
            case 5: {
                BabyPredictionFragment fragment = (BabyPredictionFragment) target;
                Bitmap firstBitmap = fragment.firstPhoto;
                // Both photos must already be set. A null throws here, before any view is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNull(firstBitmap);
                Bitmap secondBitmap = fragment.secondPhoto;
                kotlin.jvm.internal.Intrinsics.checkNotNull(secondBitmap);
                // Disabling the button keeps repeated taps from starting a second scan while this
                // one runs.
                fragment.binding.nextButton.setClickable(false);
                fragment.binding.firstImage.setVisibility(View.VISIBLE);
                fragment.binding.secondImage.setVisibility(View.VISIBLE);
                fragment.binding.firstImage.startAnimation(fragment.scanAnimation);
                fragment.binding.secondImage.startAnimation(fragment.scanAnimationReverse);
                fragment.binding.firstAnimation.playAnimation();
                fragment.binding.secondAnimation.playAnimation();
                // Detection starts on the first photo only. The holder, built with kind 6, carries
                // both bitmaps for the step that follows.
                FirebaseFaceDetector.getInstance().detectFacePoint(firstBitmap, new CallbackHolder(fragment, 6, firstBitmap, secondBitmap));
                return;
            }
            case 14:
                ((FaceSwapResultFragment) target).popTo(HomeFragment.class, false);
                return;
            case 16: {
                HoroscopeDetailsFragment fragment = (HoroscopeDetailsFragment) target;
                LogUtils.d("HoroscopeDetailsFragment: 广告弹窗onNext回调");
                // If popping back to the home screen throws, the error is logged and the
                // activity's back press is used instead. Nothing happens when the fragment has no
                // activity.
                try {
                    fragment.popTo(HomeFragment.class, false);
                } catch (Exception e) {
                    LogUtils.e("HoroscopeDetailsFragment: 返回HomeFragment失败: " + e.getMessage());
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                return;
            }
            case 17:
                ((HoroscopeResultFragment) target).shareResult();
                return;
            default:
                ((StartBabyPredictionFragment) target).showShareDialog();
        }
    }
    @Override
    public void onSuccess(Face face) {
        // A null binding skips all work, and so does a missing eye or nose landmark.
        FragmentChristmasBinding binding = ((ChristmasFragment) target).binding;
        if (binding != null) {
            ChristmasView view = binding.christmasView;
            FaceLandmark faceLandmarkLeftEye = face.getLandmark(4);
            FaceLandmark faceLandmarkRightEye = face.getLandmark(10);
            FaceLandmark faceLandmarkNoseBase = face.getLandmark(6);
            if (faceLandmarkLeftEye != null && faceLandmarkRightEye != null && faceLandmarkNoseBase != null) {
                PointF leftEyePoint = new PointF(faceLandmarkLeftEye.getPosition().x, faceLandmarkLeftEye.getPosition().y);
                PointF rightEyePoint = new PointF(faceLandmarkRightEye.getPosition().x, faceLandmarkRightEye.getPosition().y);
                PointF noseBasePoint = new PointF(faceLandmarkNoseBase.getPosition().x, faceLandmarkNoseBase.getPosition().y);
                PointF point = Utils.getPoint(rightEyePoint, leftEyePoint, noseBasePoint);
                LogUtils.d(point.x + " + " + point.y);
                int mchLength = Utils.getDistanceOfTwoPoints(point, rightEyePoint);
                int ycLength = Utils.getDistanceOfTwoPoints(point, leftEyePoint);
                // The two distances are compared by ratio. For example, 30 and 12 give 2.5, which
                // is above 2, so the face is skipped, while 20 and 15 give about 1.33 and pass. A
                // zero min with a positive max gives Infinity and skips, while 0 and 0 give NaN,
                // which fails the comparison and passes.
                int max = Math.max(mchLength, ycLength);
                int min = Math.min(mchLength, ycLength);
                // Skip faces that are turned too far to one side
                if (max * 1.0F / min > 2.0F) {
                    return;
                }
                int width = Utils.getDistanceOfTwoPoints(rightEyePoint, leftEyePoint);
                int height = Utils.getDistanceOfTwoPoints(point, noseBasePoint);
                int degree = Utils.getDegreesOfTwoPoints(leftEyePoint, rightEyePoint);
                view.setMFaceHeight(height);
                view.setEyePointf(point);
                view.setMDegrees(degree);
                float imgScale = view.getMImgScale();
                // Scale is the measured distance times the view's image scale, over a fixed base.
                // For example, a width of 124 at image scale 1 gives 124 / 62 = 2.0, and a height
                // of 38 gives 1.0.
                view.setMFaceScaleX(width * imgScale / 62.0F);
                view.setMFaceScaleY(imgScale * height / 38.0F);
                LogUtils.d("width=" + width + " height=" + height + " degrees=" + degree + " scaleX==+" + view.getMFaceScaleX() + " scaleY==" + view.getMFaceScaleY());
            }
        }
    }
    /**
     * The target is kept as given. Nothing is checked until a callback casts it.
     */
    public ShareClickListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onClick(BaseDialogFragment dialog, View view) {
        EthnicOriginFragment fragment = (EthnicOriginFragment) target;
        // A null view gives a null id and no action. Each known id logs its own event before
        // sharing fragment.getImagePath().
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.rl_facebook) {
            Utils.event(fragment.getActivity(), "ethnic_share_facebook");
            ShareUtils.shareBitmap(fragment.getActivity(), fragment.getImagePath(), "com.facebook.katana");
            return;
        }
        if (id != null && id == R.id.rl_ins) {
            Utils.event(fragment.getActivity(), "ethnic_share_ins");
            ShareUtils.shareBitmap(fragment.getActivity(), fragment.getImagePath(), "com.instagram.android");
            return;
        }
        if (id != null && id == R.id.rl_twitter) {
            Utils.event(fragment.getActivity(), "ethnic_share_twitter");
            ShareUtils.shareBitmap(fragment.getActivity(), fragment.getImagePath(), "com.twitter.android");
            return;
        }
        // Any id other than the four share buttons does nothing. The last button passes a null
        // package instead of one app's package.
        if (id == null || id != R.id.rl_other) {
            return;
        }
        Utils.event(fragment.getActivity(), "ethnic_share_other");
        ShareUtils.shareBitmap(fragment.getActivity(), fragment.getImagePath(), null);
    }
}
