/*
 * Dispatches each click, by the kind fixed at construction, to one of three static actions of
 * PalmResultsFragment; every kind other than 0 and 1 shares. Sharing passes on whether saving is
 * allowed: true at once when no permission is needed, otherwise the answer of the permission
 * request.
 */
package unnamed;

import android.Manifest;
import android.view.View;

import com.belrivio.me.ui.palm.PalmResultsFragment;
import com.belrivio.me.util.InsertGalleryUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/** Clicks of the palm results screen: 0 back home, 1 the lock's VIP offer, 2 share the reading. */
public final class ResultsClickListener implements View.OnClickListener {
    public final PalmResultsFragment fragment;
    public final int kind;

    public ResultsClickListener(PalmResultsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                PalmResultsFragment.popToHome(fragment);
                break;
            case 1:
                PalmResultsFragment.showVipPopup(fragment);
                break;
            default:
                // Saving to the gallery needs the storage permission only before Android 10.
                if (!InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
                    PalmResultsFragment.handleShareResult(fragment, true);
                    break;
                }
                // The answer arrives in the subscriber after the user responds, not before onClick
                // returns, and a denial reaches handleShareResult as false.
                new RxPermissions(fragment)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> PalmResultsFragment.handleShareResult(fragment, granted));
                break;
        }
    }
}
