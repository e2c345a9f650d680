/*
 * Holds the seven views of the age result screen as final fields, set once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivio.me.weight.FloatingAdView;

/** View binding of fragment_age_detect, the views the age result screen looks up. */
public final class DetectBinding {
    public final Button btnOk;
    public final ImageView ivBitmap;
    public final FloatingAdView layoutAd;
    public final ImageView navBack;
    public final ImageView navRight;
    /**
     * Typed as a plain View, so any container kind fits.
     */
    public final View bannerContainer;
    public final TextView tvInfoDes;

    /**
     * The arguments are stored in the order given. The two ImageViews navBack and navRight can be
     * swapped without a compile error.
     */
    public DetectBinding(Button btnOk, ImageView ivBitmap, FloatingAdView layoutAd, ImageView navBack,
            ImageView navRight, View bannerContainer, TextView tvInfoDes) {
        this.btnOk = btnOk;
        this.ivBitmap = ivBitmap;
        this.layoutAd = layoutAd;
        this.navBack = navBack;
        this.navRight = navRight;
        this.bannerContainer = bannerContainer;
        this.tvInfoDes = tvInfoDes;
    }
}
