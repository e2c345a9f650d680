/*
 * Binds the age result screen by looking up each view by id inside a root that must be a
 * RelativeLayout. bind casts the given view, so any other root type throws ClassCastException
 * before any lookup runs. The lookups run once, in the private constructor. findViewById returns
 * null for an id it cannot find, and a field left null this way is not checked here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivio.me.R;

/** View binding of fragment_result, the age result screen. */
public final class FragmentAgeResultBinding {
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final ImageView backButton;
    public final View saveButton;
    public final View shareButton;
    public final View resultHeader;
    public final View resultLayout;
    public final ImageView resultImage;
    public final View resultFooter;
    public final View actionPanel;
    public final View progressLayout;
    public final TextView statusText;
    /**
     * This one is found by the tmp_view id, not by an age_result id, so the layout needs a view
     * with that id for the field to be set.
     */
    public final View bannerContainer;

    /**
     * Because the constructor is private, bind is the only entry. Each lookup searches the root
     * and its descendants.
     */
    private FragmentAgeResultBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        // titleText, backButton and resultImage are typed fields, so the views behind those ids
        // must be of a matching type, or the assignment throws ClassCastException.
        this.titleText = rootLayout.findViewById(R.id.age_result_title);
        this.backButton = rootLayout.findViewById(R.id.age_result_back);
        this.saveButton = rootLayout.findViewById(R.id.age_result_save);
        this.shareButton = rootLayout.findViewById(R.id.age_result_share);
        this.resultHeader = rootLayout.findViewById(R.id.age_result_header);
        this.resultLayout = rootLayout.findViewById(R.id.age_result_layout);
        this.resultImage = rootLayout.findViewById(R.id.age_result_image);
        this.resultFooter = rootLayout.findViewById(R.id.age_result_footer);
        this.actionPanel = rootLayout.findViewById(R.id.age_result_actions);
        this.progressLayout = rootLayout.findViewById(R.id.age_result_progress);
        this.statusText = rootLayout.findViewById(R.id.age_result_status);
        this.bannerContainer = rootLayout.findViewById(R.id.tmp_view);
    }

    public static FragmentAgeResultBinding bind(View view) {
        return new FragmentAgeResultBinding((RelativeLayout) view);
    }
}
