package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.ui.dialog.SaveDialogFragment;
import com.belrivio.me.ui.old.DetectFragment;

/**
 * Clicks of the result screens. The old-age result: 0 save (after an ad), 1 the HD version, 2 back,
 * 3 a new photo from the camera, 4 share. The age result's toolbar: 0 goes back, 1 opens the save
 * dialog.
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
        // Two different DetectFragment classes use this listener. The age one is tested first,
        // because the old-age cast below would throw on it.
        if (target instanceof com.belrivio.me.ui.age.DetectFragment) {
            onAgeClick((com.belrivio.me.ui.age.DetectFragment) target);
            return;
        }
        DetectFragment fragment = (DetectFragment) target;
        switch (kind) {
            case 0:
                // Saving continues in TaggedWrapper kind 12, which the ad router runs after the
                // ad.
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
            // Kind 4 and any unlisted kind share.
            default:
                fragment.share();
        }
    }

    private void onAgeClick(com.belrivio.me.ui.age.DetectFragment fragment) {
        if (kind == 0) {
            fragment.onBackPressedSupport();
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        // No dialog is shown after the state is saved, where show would throw
        // IllegalStateException. None is shown while one tagged "save" is open either, so quick
        // taps add only one.
        if (manager.isStateSaved() || manager.findFragmentByTag("save") != null) {
            return;
        }
        SaveDialogFragment dialog = new SaveDialogFragment();
        dialog.show(manager, "save");
        // The fragment handles the dialog's rows in its onClick.
        dialog.setOnClickListener(fragment);
    }
}
