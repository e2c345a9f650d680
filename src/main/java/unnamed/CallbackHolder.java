/*
 * Runs face detection on the two baby prediction photos one after the other, with a new holder for
 * each step. The kind 6 holder handles the first photo and starts detection of the second with a
 * kind 7 holder carrying the same bitmaps. Only a success on the second photo shows the ethnicity
 * overlay. A failure on either photo ends the run at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.belrivio.me.R;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.google.mlkit.vision.face.Face;

/**
 * The baby prediction's face run: kind 6 reads the first photo's face and then asks for the
 * second, kind 7 reads the second; afterwards the scan stops and the ethnicity panel shows, or a
 * message says that a face was not found.
 */
public final class CallbackHolder implements IDetectorFaceListener {
    public final BabyPredictionFragment fragment;
    public final int kind;
    public final Bitmap first;
    public final Bitmap second;

    public CallbackHolder(BabyPredictionFragment fragment, int kind, Bitmap first, Bitmap second) {
        this.fragment = fragment;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess(Face face) {
        // The binding is null once the fragment's view is gone, and the result is then dropped
        // without touching any view.
        BabyPredictionBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        // Contours, crop and ratio are stored for the first photo before the second detection
        // starts, so the second photo is only scanned after the first face was found.
        if (kind == 6) {
            fragment.collectContours(face, first, binding.firstFaceView);
            fragment.cropFaceRegion(face, first, 1);
            fragment.lowerFaceRatio = fragment.computeFaceRatio(face);
            FirebaseFaceDetector.getInstance().detectFacePoint(second, new CallbackHolder(fragment, 7, first, second));
            return;
        }
        // Any kind other than 6 is treated as the second photo, and its region is cropped with
        // slot 2.
        fragment.collectContours(face, second, binding.secondFaceView);
        fragment.cropFaceRegion(face, second, 2);
        fragment.eyeDistanceRatio = fragment.computeFaceRatio(face);
        finish(binding, true);
    }

    /**
     * The failure code is ignored: every failure ends in the same message.
     */
    @Override
    public void onFailure(int code) {
        BabyPredictionBinding binding = fragment.binding;
        if (binding != null) {
            finish(binding, false);
        }
    }

    /**
     * Both outcomes stop and hide the scan animations first. Only a failure makes the next button
     * clickable and shows the toast.
     */
    private void finish(BabyPredictionBinding binding, boolean found) {
        binding.firstImage.clearAnimation();
        binding.secondImage.clearAnimation();
        binding.firstImage.setVisibility(View.GONE);
        binding.secondImage.setVisibility(View.GONE);
        binding.firstAnimation.cancelAnimation();
        binding.secondAnimation.cancelAnimation();
        if (found) {
            binding.overlayLayout.setVisibility(View.VISIBLE);
        } else {
            binding.nextButton.setClickable(true);
            Toast.makeText(fragment.getContext(), R.string.cannot_find_faces, Toast.LENGTH_SHORT).show();
        }
    }
}
