/*
 * Holds the fourteen views of the cartoon screen as final fields, so a binding's views cannot be
 * replaced after construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrivio.me.weight.CartoonView;
import com.belrivio.me.weight.FloatingAdView;

/**
 * The views of the cartoon result screen (fragment_cartoon), checked one by one in onViewCreated.
 */
public final class CartoonBinding {
    public final FloatingAdView floatingAdView;
    public final AppCompatImageView resultImage;
    public final RecyclerView recyclerView;
    public final AppCompatImageView generateButton;
    public final AppCompatImageView touchArea;
    public final AppCompatImageView previewImage;
    public final ImageView backButton;
    public final ImageView saveButton;
    public final ImageView shareButton;
    /**
     * The one view here of the app's own CartoonView type rather than a platform widget.
     */
    public final CartoonView cartoonView;
    /**
     * Typed as a plain View, so any kind of container fits.
     */
    public final View bannerContainer;
    public final TextView statusText;
    public final TextView styleTipText;
    public final TextView titleText;

    /**
     * The parameters follow the order of the fields. Several share a type: the four
     * AppCompatImageViews, the three ImageViews and the three TextViews. Swapping two of the same
     * type still compiles and silently binds the wrong view, so callers must keep this order.
     */
    public CartoonBinding(FloatingAdView floatingAdView, AppCompatImageView resultImage, RecyclerView recyclerView, AppCompatImageView generateButton, AppCompatImageView touchArea, AppCompatImageView previewImage, ImageView backButton, ImageView saveButton, ImageView shareButton, CartoonView cartoonView, View bannerContainer, TextView statusText, TextView styleTipText, TextView titleText) {
        this.floatingAdView = floatingAdView;
        this.resultImage = resultImage;
        this.recyclerView = recyclerView;
        this.generateButton = generateButton;
        this.touchArea = touchArea;
        this.previewImage = previewImage;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.cartoonView = cartoonView;
        this.bannerContainer = bannerContainer;
        this.statusText = statusText;
        this.styleTipText = styleTipText;
        this.titleText = titleText;
    }
}
