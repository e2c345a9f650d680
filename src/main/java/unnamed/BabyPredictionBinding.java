/*
 * Holds the views of the baby-prediction screen as final fields, one per view, set once by the
 * constructor and never reassigned. It looks nothing up itself, so whoever builds it must pass
 * every view in the constructor's order. BabyScanSetupTask reads the two photo views and the two
 * images from it to build the scan sweeps over both photos.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrivio.me.weight.DetectorFaceView;

import de.hdodenhof.circleimageview.CircleImageView;

/** View binding of fragment_baby_prediction, the baby prediction's two photos and ethnicity choice. */
public final class BabyPredictionBinding {
    /**
     * The face views come as a first and second pair, one per parent photo.
     */
    public final DetectorFaceView firstFaceView;
    public final DetectorFaceView secondFaceView;
    public final ImageView ivClose;
    public final CircleImageView firstPhotoView;
    public final CircleImageView secondPhotoView;
    public final ImageButton nextButton;
    public final ImageButton okButton;
    /**
     * BabyScanSetupTask pairs firstImage with firstPhotoView and secondImage with secondPhotoView
     * when it builds the two scan sweeps, so each image must belong to the photo of the same side.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final LottieAnimationView firstAnimation;
    public final LottieAnimationView secondAnimation;
    /**
     * A nested binding for the top bar, not a single view.
     */
    public final HoroscopeDetailsListBinding toolbar;
    /**
     * The three option groups match the three titles asianTitle, hispanicAmericanTitle and
     * whiteTitle.
     */
    public final LinearLayout asianOptions;
    public final LinearLayout hispanicOptions;
    public final LinearLayout whiteOptions;
    public final RelativeLayout firstPhotoContainer;
    public final RelativeLayout photoLayout;
    public final RelativeLayout overlayLayout;
    public final RelativeLayout secondPhotoContainer;
    /**
     * Fourteen TextView fields follow, so their constructor arguments all have one type and cannot
     * be told apart by the compiler.
     */
    public final TextView asianTitle;
    public final TextView blackLabel;
    public final TextView caucasianLabel;
    public final TextView eastAsiaLabel;
    public final TextView hispanicLabel;
    public final TextView hispanicAmericanTitle;
    public final TextView latinAmericanLabel;
    public final TextView middleEastLabel;
    public final TextView northAfricanLabel;
    public final TextView otherLabel;
    public final TextView southAsiaLabel;
    public final TextView southeastAsiaLabel;
    public final TextView hintLabel;
    public final TextView whiteTitle;

    /**
     * Takes 33 positional arguments and stores each as given, so a null argument stays null in its
     * field. Many neighbours share a type, so two swapped arguments of one type still compile but
     * land in the wrong fields.
     */
    public BabyPredictionBinding(DetectorFaceView firstFaceView, DetectorFaceView secondFaceView, ImageView ivClose,
            CircleImageView firstPhotoView, CircleImageView secondPhotoView, ImageButton nextButton,
            ImageButton okButton, ImageView firstImage, ImageView secondImage,
            LottieAnimationView firstAnimation, LottieAnimationView secondAnimation,
            HoroscopeDetailsListBinding toolbar, LinearLayout asianOptions, LinearLayout hispanicOptions,
            LinearLayout whiteOptions, RelativeLayout firstPhotoContainer, RelativeLayout photoLayout,
            RelativeLayout overlayLayout, RelativeLayout secondPhotoContainer, TextView asianTitle,
            TextView blackLabel, TextView caucasianLabel, TextView eastAsiaLabel, TextView hispanicLabel,
            TextView hispanicAmericanTitle, TextView latinAmericanLabel, TextView middleEastLabel,
            TextView northAfricanLabel, TextView otherLabel, TextView southAsiaLabel,
            TextView southeastAsiaLabel, TextView hintLabel, TextView whiteTitle) {
        this.firstFaceView = firstFaceView;
        this.secondFaceView = secondFaceView;
        this.ivClose = ivClose;
        this.firstPhotoView = firstPhotoView;
        this.secondPhotoView = secondPhotoView;
        this.nextButton = nextButton;
        this.okButton = okButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.toolbar = toolbar;
        this.asianOptions = asianOptions;
        this.hispanicOptions = hispanicOptions;
        this.whiteOptions = whiteOptions;
        this.firstPhotoContainer = firstPhotoContainer;
        this.photoLayout = photoLayout;
        this.overlayLayout = overlayLayout;
        this.secondPhotoContainer = secondPhotoContainer;
        this.asianTitle = asianTitle;
        this.blackLabel = blackLabel;
        this.caucasianLabel = caucasianLabel;
        this.eastAsiaLabel = eastAsiaLabel;
        this.hispanicLabel = hispanicLabel;
        this.hispanicAmericanTitle = hispanicAmericanTitle;
        this.latinAmericanLabel = latinAmericanLabel;
        this.middleEastLabel = middleEastLabel;
        this.northAfricanLabel = northAfricanLabel;
        this.otherLabel = otherLabel;
        this.southAsiaLabel = southAsiaLabel;
        this.southeastAsiaLabel = southeastAsiaLabel;
        this.hintLabel = hintLabel;
        this.whiteTitle = whiteTitle;
    }
}
