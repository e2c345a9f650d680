/*
 * Handles a tap in a share dialog: it reads the stored result screen and picture path, records an
 * analytics event for the tapped button, and passes the path to a share helper, naming a target
 * app package for three buttons and none for the fourth.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.ShareUtils;
import com.belrivio.me.util.Utils;

/**
 * The share dialog's buttons for the love-match result: primary is the result screen, secondary
 * the path of the saved picture.
 */
public class TypedHolder implements DialogClickListener {
    public final int kind;

    public Object primary;
    public Object secondary;

    public TypedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    @Override
    public void onClick(BaseDialogFragment fragment, View v) {
        // Both casts run on every click, so objects of other types from the constructor throw
        // ClassCastException here; a null secondary just yields a null path.
        String path = (String) this.secondary;
        HoroscopeResultFragment resultFragment = (HoroscopeResultFragment) this.primary;
        // A null view gives a null id, so no branch below matches and the click does nothing.
        Integer viewId = v == null ? null : Integer.valueOf(v.getId());
        if (viewId != null && viewId.intValue() == R.id.rl_ins) {
            Utils.event(resultFragment._mActivity, "horoscope_result_share_ins");
            // Each branch logs its event before sharing, with the package name of the chosen app.
            ShareUtils.shareBitmap(resultFragment._mActivity, path, "com.instagram.android");
        } else if (viewId != null && viewId.intValue() == R.id.rl_twitter) {
            Utils.event(resultFragment._mActivity, "horoscope_result_share_twitter");
            ShareUtils.shareBitmap(resultFragment._mActivity, path, "com.twitter.android");
        } else if (viewId != null && viewId.intValue() == R.id.rl_facebook) {
            Utils.event(resultFragment._mActivity, "horoscope_result_share_facebook");
            ShareUtils.shareBitmap(resultFragment._mActivity, path, "com.facebook.katana");
        } else if (viewId != null && viewId.intValue() == R.id.rl_other) {
            Utils.event(resultFragment._mActivity, "horoscope_result_share_other");
            // Passes no package name, unlike the three branches above.
            ShareUtils.shareBitmap(resultFragment._mActivity, path, null);
        }
    }
}
