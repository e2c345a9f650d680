/*
 * Groups the age home screen's views so screen code reaches them as typed fields instead of
 * looking each one up. Every field is final and is set only by the constructor, which stores its
 * twelve arguments in the same order and does no checks of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of fragment_age_home: the entries the age home opens the camera and the gallery
 * from, and its cross-promotion card (guide picture, or an app's icon, name and text).
 */
public final class FaceHomeBinding {
    public final ImageButton btnHistory;
    public final CardView cameraEntry;
    public final CardView pictureEntry;
    public final ImageView faceImage;
    public final ImageView guideLayout;
    /**
     * The title bar is itself a binding, so its own views are reached through that binding's
     * fields rather than as a single view.
     */
    public final HoroscopeDetailsListBinding toolbar;
    public final RelativeLayout contentLayout;
    public final RelativeLayout pictureLayout;
    public final View bannerContainer;
    public final TextView titleText;
    public final TextView infoText;
    public final TextView resultLayout;

    /**
     * Arguments map onto fields purely by position, and several share a type (two CardViews, two
     * ImageViews after faceImage, two RelativeLayouts, three TextViews), so swapping two
     * neighbours still compiles but wires the wrong views.
     */
    public FaceHomeBinding(ImageButton btnHistory, CardView cameraEntry, CardView pictureEntry, ImageView faceImage,
            ImageView guideLayout, HoroscopeDetailsListBinding toolbar, RelativeLayout contentLayout,
            RelativeLayout pictureLayout, View bannerContainer, TextView titleText, TextView infoText,
            TextView resultLayout) {
        this.btnHistory = btnHistory;
        this.cameraEntry = cameraEntry;
        this.pictureEntry = pictureEntry;
        this.faceImage = faceImage;
        this.guideLayout = guideLayout;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.pictureLayout = pictureLayout;
        this.bannerContainer = bannerContainer;
        this.titleText = titleText;
        this.infoText = infoText;
        this.resultLayout = resultLayout;
    }
}
