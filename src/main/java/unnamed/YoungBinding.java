/*
 * Holds the views of the young face result screen as fields, so callers reach them without looking
 * each one up again. bind is the way in: it finds every view by id under the screen's root view
 * and passes them to the constructor, which only stores them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrivio.me.R;
import com.belrivio.me.weight.FloatingAdView;
import com.belrivio.me.weight.YoungView;

/**
 * The views of the young face result screen (fragment_young).
 */
public final class YoungBinding {
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView imageView;
    public final ImageView resultImage;
    public final YoungView youngView;
    public final View touchArea;
    public final TextView statusText;
    public final TextView styleTip;
    public final RecyclerView recyclerView;
    public final ImageView generateButton;
    public final ImageView saveButton;
    public final ImageView shareButton;
    public final FloatingAdView loadingView;
    public final View adContainer;

    /**
     * The arguments come in the same order as the fields and as bind passes them. Swapping two
     * arguments of the same type, such as two of the ImageViews, would still compile but wire the
     * wrong views to the fields.
     */
    public YoungBinding(ImageView backButton, TextView titleText, ImageView imageView, ImageView resultImage, YoungView youngView, View touchArea, TextView statusText, TextView styleTip, RecyclerView recyclerView, ImageView generateButton, ImageView saveButton, ImageView shareButton, FloatingAdView loadingView, View adContainer) {
        this.backButton = backButton;
        this.titleText = titleText;
        this.imageView = imageView;
        this.resultImage = resultImage;
        this.youngView = youngView;
        this.touchArea = touchArea;
        this.statusText = statusText;
        this.styleTip = styleTip;
        this.recyclerView = recyclerView;
        this.generateButton = generateButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.loadingView = loadingView;
        this.adContainer = adContainer;
    }

    /**
     * findViewById returns null for an id the layout lacks. bind passes that null on without
     * failing, so a field is only non-null if the inflated layout has that id.
     */
    public static YoungBinding bind(View view) {
        return new YoungBinding(
                view.findViewById(R.id.backButton),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.imageView),
                view.findViewById(R.id.resultImage),
                view.findViewById(R.id.youngView),
                view.findViewById(R.id.touchArea),
                view.findViewById(R.id.statusText),
                view.findViewById(R.id.styleTip),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.generateButton),
                view.findViewById(R.id.saveButton),
                view.findViewById(R.id.shareButton),
                view.findViewById(R.id.loadingView),
                view.findViewById(R.id.adContainer));
    }
}
