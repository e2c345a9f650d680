/*
 * Holds eleven view references as public final fields, so the screen's code reaches each view
 * directly after the single lookup. The constructor only stores what it is given and looks nothing
 * up itself, so whatever the caller passes, null included, is what the fields hold.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrivio.me.util.tensorflow.ColorImageView;
import com.belrivio.me.weight.FloatingAdView;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of the old-age result screen (fragment_detect), looked up once in onViewCreated.
 */
public final class OldDetectBinding {
    public final Button compareButton;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ColorImageView faceView;
    public final FloatingAdView floatingAdView;
    public final AppCompatImageView iconImage;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TabLayout tabLayout;
    /**
     * Typed as a plain View, so only View methods reach the banner container without a cast.
     */
    public final View bannerContainer;
    public final TextView yearText;

    /**
     * Argument order must follow the parameter list: several parameters share a type (three
     * Buttons, two ImageViews), so swapping two at the call site still compiles but binds the
     * wrong view to a field.
     */
    public OldDetectBinding(Button compareButton, Button primaryButton, Button secondaryButton, ColorImageView faceView,
                            FloatingAdView floatingAdView, AppCompatImageView iconImage, ImageView firstImage,
                            ImageView secondImage, TabLayout tabLayout, View bannerContainer, TextView yearText) {
        this.compareButton = compareButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.faceView = faceView;
        this.floatingAdView = floatingAdView;
        this.iconImage = iconImage;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.tabLayout = tabLayout;
        this.bannerContainer = bannerContainer;
        this.yearText = yearText;
    }
}
