/*
 * Serves as one click listener for the home fragment, with the action code given at construction
 * choosing the behavior. Codes 0 and 1 only log analytics events, except that code 1 also forwards
 * an ad click when an ad package is set. Codes 2, 3 and 4 call the fragment's picture, camera and
 * usage-example methods. Code 5 opens the photo history picker, and any other code logs a back
 * event and pops the fragment; both are skipped on a fast double click.
 */
package unnamed;

import com.ad.manager.AdManager;

import com.belrivio.me.R;
import android.text.TextUtils;
import android.view.View;

import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.Utils;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final FaceHomeFragment fragment;

    public HomeClickListener(FaceHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FaceHomeFragment faceHomeFragment = this.fragment;
        switch (this.action) {
            case 0:
                // The two test images log "0" and "1", and any other view id is ignored.
                switch (view.getId()) {
                    case R.id.iv_old_test_image_one:
                        Utils.event(faceHomeFragment.getContext(), "home_pic", "0");
                        return;
                    case R.id.iv_old_test_image_two:
                        Utils.event(faceHomeFragment.getContext(), "home_pic", "1");
                        return;
                    default:
                        return;
                }
            case 1:
                // A non-empty ad package name logs an event carrying that name and then clicks the
                // ad; an empty or null name instead logs the picture event "2".
                if (!TextUtils.isEmpty(faceHomeFragment.adPackageName)) {
                    Utils.event(faceHomeFragment.getContext(), "home_ad", "packageName:" + faceHomeFragment.adPackageName);
                    AdManager.getInstance();
                    AdManager.getInstance().clickAd(faceHomeFragment.adPackageName);
                    return;
                }
                Utils.event(faceHomeFragment.getContext(), "home_pic", "2");
                return;
            case 2:
                faceHomeFragment.picture();
                return;
            case 3:
                faceHomeFragment.camera();
                return;
            case 4:
                faceHomeFragment.openUsageExamples();
                return;
            case 5:
                // Taps within the 500 ms double-click window are dropped, so the history picker
                // opens once per burst.
                if (!ClickUtil.isFastDoubleClick(500L)) {
                    PhotoHistoryPicker.showPhotoHistory(faceHomeFragment, "old", new RewardUnlockCallback(faceHomeFragment, 24));
                    return;
                }
                return;
            default:
                // Every action code other than 0 to 5 lands here, and it uses a longer 1500 ms
                // window before logging and popping the fragment.
                if (!ClickUtil.isFastDoubleClick(1500L)) {
                    Utils.event(faceHomeFragment.getContext(), "user_view", "old_home_back");
                    faceHomeFragment.pop();
                    return;
                }
                return;
        }
    }
}
