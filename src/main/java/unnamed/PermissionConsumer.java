package unnamed;

import com.belrivio.me.R;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * The answer to a permission request. A home entry's camera (kinds 2 to 4, target a
 * CameraPermissionAction) runs its action when granted, else the user is told the feature cannot be
 * used; the storage permission asked before the old-age video is saved or shared (kind 3, target
 * the DetectFragment) makes the video for the chosen target, else the user is told.
 */
public final class PermissionConsumer implements Consumer<Boolean> {
    public final Object target;
    public final int arg;
    public final int kind;

    public PermissionConsumer(Object target, int kind) {
        this(target, 0, kind);
    }

    public PermissionConsumer(Object target, int arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void accept(Boolean granted) {
        // Camera entries pass a Runnable action; any other target is cast to DetectFragment.
        if (target instanceof Runnable) {
            if (granted) {
                ((Runnable) target).run();
            } else {
                ToastUtils.showMsg(R.string.permission_denied_feature);
            }
            // Returns here, so a Runnable target never reaches the DetectFragment cast below.
            return;
        }
        if (granted) {
            // arg is the chosen video target; the two-argument constructor leaves it 0.
            DetectFragment.presenterOf((DetectFragment) target).saveVideo(arg);
        } else {
            ToastUtils.showMsg("don't have permission!");
        }
    }
}
