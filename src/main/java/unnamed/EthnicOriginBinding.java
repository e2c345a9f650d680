package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivio.me.weight.radar_view.RadarView;

/**
 * View binding of fragment_ethnic_origin: context the root, view and messageView the save and
 * share buttons, bounds the title bar, anchorLocation the content, windowLocation the radar.
 */
public final class EthnicOriginBinding {
    public final Object context;
    public final Object view;
    public final Object messageView;
    public final Object bounds;
    public final Object anchorLocation;
    public final Object windowLocation;
    public final Object resultText;

    /**
     * Every view is stored as Object, so readers cast each field back to the type given here, such
     * as windowLocation to RadarView.
     */
    public EthnicOriginBinding(RelativeLayout root, ImageView saveButton, ImageView shareButton,
            HoroscopeDetailsListBinding titleBar, LinearLayout contentLayout, RadarView radarView, TextView resultText) {
        this.context = root;
        this.view = saveButton;
        this.messageView = shareButton;
        this.bounds = titleBar;
        this.anchorLocation = contentLayout;
        this.windowLocation = radarView;
        // resultText holds the result TextView, also typed Object.
        this.resultText = resultText;
    }
}
