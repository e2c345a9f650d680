package unnamed;

import com.belrivio.me.R;
import com.belrivio.me.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * The answer to a permission request: when granted the action runs, otherwise the user is told the
 * feature cannot be used.
 */
public final class PermissionConsumer implements Consumer<Boolean> {
    public final Runnable action;
    public final int kind;

    public PermissionConsumer(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            action.run();
            return;
        }
        ToastUtils.showMsg(R.string.permission_denied_feature);
    }
}
