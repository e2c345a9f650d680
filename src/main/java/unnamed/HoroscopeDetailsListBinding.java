package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.belrivio.me.R;

/**
 * Holds up to four views of a screen, or of its title bar when built by bind; id tells which
 * screen built it.
 */
public final class HoroscopeDetailsListBinding {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public HoroscopeDetailsListBinding(Object first, Object second, Object third, Object fourth, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Binds a title bar: first is the left icon, second and third the save and share icons, fourth
     * the title.
     */
    public static HoroscopeDetailsListBinding bind(View view) {
        // missingId tracks the view currently being looked up, so the error names the first view
        // that is missing. Changing the lookup order changes which ID is reported. The toolbar is
        // checked but not stored.
        int missingId = 2131362282;
        ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(2131362282, view);
        if (firstIcon != null) {
            missingId = 2131362284;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(2131362284, view);
            if (secondIcon != null) {
                missingId = 2131362285;
                ImageView thirdIcon = (ImageView) ViewFinder.findChildViewById(2131362285, view);
                if (thirdIcon != null) {
                    missingId = R.id.toolbar;
                    if ((Toolbar) ViewFinder.findChildViewById(R.id.toolbar, view) != null) {
                        missingId = 2131363040;
                        TextView title = (TextView) ViewFinder.findChildViewById(2131363040, view);
                        if (title != null) {
                            LinearLayout root = (LinearLayout) view;
                            return new HoroscopeDetailsListBinding(firstIcon, secondIcon, thirdIcon, title, 6);
                        }
                    }
                }
            }
        }
        throw ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Binds the palm results' lock: first the root, second and third its icons, fourth the header
     * layout.
     */
    public static HoroscopeDetailsListBinding bindHeaderLayout(View view) {
        // missingId tracks the view currently being looked up, so the error names the first view
        // that is missing.
        int missingId = 2131362269;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewFinder.findChildViewById(2131362269, view);
        if (firstIcon != null) {
            missingId = 2131362287;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewFinder.findChildViewById(2131362287, view);
            if (secondIcon != null) {
                missingId = 2131362780;
                RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(2131362780, view);
                if (layout != null) {
                    return new HoroscopeDetailsListBinding((LinearLayout) view, firstIcon, secondIcon, layout, 16);
                }
            }
        }
        throw ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
