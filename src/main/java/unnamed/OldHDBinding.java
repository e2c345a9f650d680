/*
 * Collects fourteen views of one inflated layout into public final fields. The static bind looks
 * each one up by id under the given root and passes them in order to the constructor, which only
 * stores them. Callers then use the fields instead of repeating lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrivio.me.R;
import com.belrivio.me.weight.FloatingAdView;
import com.belrivio.me.weight.OldHDView;

/**
 * The views of the HD ageing result screen (fragment_oldhd).
 */
public final class OldHDBinding {
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView refreshButton;
    public final ImageView srcImageView;
    public final ImageView resultImage;
    public final OldHDView oldHdView;
    public final View touchView;
    public final TextView statusText;
    public final TextView styleTipText;
    public final RecyclerView recyclerView;
    public final ImageView saveButton;
    public final ImageView shareButton;
    public final FloatingAdView floatingAdView;
    public final View bannerContainer;

    public OldHDBinding(ImageView backButton, TextView titleText, ImageView refreshButton, ImageView srcImageView, ImageView resultImage, OldHDView oldHdView, View touchView, TextView statusText, TextView styleTipText, RecyclerView recyclerView, ImageView saveButton, ImageView shareButton, FloatingAdView floatingAdView, View bannerContainer) {
        this.backButton = backButton;
        this.titleText = titleText;
        this.refreshButton = refreshButton;
        this.srcImageView = srcImageView;
        this.resultImage = resultImage;
        this.oldHdView = oldHdView;
        this.touchView = touchView;
        this.statusText = statusText;
        this.styleTipText = styleTipText;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.floatingAdView = floatingAdView;
        this.bannerContainer = bannerContainer;
    }

    /**
     * findViewById returns null when an id is not in the view's hierarchy, and bind does not
     * check, so a missing view leaves its field null rather than throwing. Each generic result is
     * cast to its parameter's type, so a view of the wrong class under an id throws
     * ClassCastException here.
     */
    public static OldHDBinding bind(View view) {
        // The order must match the constructor's parameters: several share a type (ImageView,
        // TextView), so a swapped pair compiles and binds the wrong view.
        return new OldHDBinding(
                view.findViewById(R.id.backButton),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.refreshButton),
                view.findViewById(R.id.srcImageView),
                view.findViewById(R.id.resultImage),
                view.findViewById(R.id.oldHdView),
                view.findViewById(R.id.touchView),
                view.findViewById(R.id.statusText),
                view.findViewById(R.id.style_tip_text),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.saveButton),
                view.findViewById(R.id.shareButton),
                view.findViewById(R.id.floatingAdView),
                view.findViewById(R.id.banner_container));
    }
}
