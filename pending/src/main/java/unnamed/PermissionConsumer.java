package unnamed;

import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * The answer to the storage permission asked before the old-age video is saved or shared (kind 3):
 * when granted the video is made for the chosen target, otherwise the user is told.
 */
public final class PermissionConsumer implements Consumer<Boolean> {
    public final Object target;
    public final int arg;
    public final int kind;

    public PermissionConsumer(Object target, int arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void accept(Boolean granted) {
        if (granted) {
            DetectFragment.presenterOf((DetectFragment) target).saveVideo(arg);
        } else {
            ToastUtils.showMsg("don't have permission!");
        }
    }
}
