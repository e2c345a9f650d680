/*
 * Holds up to four views and an id for the layout that produced them. Both factories look up each
 * required child view in a fixed order. The first one missing ends the bind with an error naming
 * that view's resource, so a holder is built only when every view was found.
 */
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
    /**
     * 6 when built by bind, 16 when built by bindHeaderLayout.
     */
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
        // missingId is moved forward before each lookup, so the error names exactly the view that
        // was not found.
        int missingId = R.id.ivToolbarLeft;
        ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivToolbarLeft, view);
        if (firstIcon != null) {
            missingId = R.id.ivToolbarRightSave;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivToolbarRightSave, view);
            if (secondIcon != null) {
                missingId = R.id.ivToolbarRightShare;
                ImageView thirdIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivToolbarRightShare, view);
                if (thirdIcon != null) {
                    missingId = R.id.toolbar;
                    // The toolbar must exist but is not stored in the holder.
                    if ((Toolbar) ViewFinder.findChildViewById(R.id.toolbar, view) != null) {
                        missingId = R.id.tv_toolbar_title;
                        TextView title = (TextView) ViewFinder.findChildViewById(R.id.tv_toolbar_title, view);
                        if (title != null) {
                            // The root view must be a LinearLayout, or this cast fails.
                            LinearLayout root = (LinearLayout) view;
                            return new HoroscopeDetailsListBinding(firstIcon, secondIcon, thirdIcon, title, 6);
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name for the message.
        throw ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Binds the palm results' lock: first the root, second and third its icons, fourth the header
     * layout.
     */
    public static HoroscopeDetailsListBinding bindHeaderLayout(View view) {
        int missingId = R.id.first_icon;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.first_icon, view);
        if (firstIcon != null) {
            missingId = R.id.second_icon;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.second_icon, view);
            if (secondIcon != null) {
                missingId = R.id.rl_header;
                RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_header, view);
                if (layout != null) {
                    // Here the root, cast to LinearLayout, becomes the first view, and the header
                    // layout becomes the fourth.
                    return new HoroscopeDetailsListBinding((LinearLayout) view, firstIcon, secondIcon, layout, 16);
                }
            }
        }
        throw ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
