package unnamed;

import android.view.View;

import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.ui.old.DetectFragment;

/**
 * Clicks of the old-age result screen: 0 save (after an ad), 1 the HD version, 2 back, 3 a new
 * photo from the camera, 4 share.
 */
public final class DetectClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DetectClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DetectFragment fragment = (DetectFragment) target;
        switch (kind) {
            case 0:
                AdRouter.getInstance().showAdAlways("变老页面点击保存", fragment.getFragmentManager(), new TaggedWrapper(fragment, 12));
                return;
            case 1:
                fragment.openHdComparison();
                return;
            case 2:
                fragment.onBackPressedSupport();
                return;
            case 3:
                fragment.camera();
                return;
            default:
                fragment.share();
        }
    }
}
