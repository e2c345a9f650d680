package unnamed;

import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told which share button of the share dialog was clicked, for the analytics event: kind 5 for
 * the Christmas sticker screen, kind 1 for the photo-editor one.
 */
public final class ShareDialogCallback implements Function1<Integer, Unit> {
    public final Object fragment;
    public final int kind;

    public ShareDialogCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Integer viewId) {
        // Any kind other than 5 is taken as the photo-editor screen. The fragment must be of the
        // type its kind names, or the cast throws ClassCastException.
        if (kind == 5) {
            ((ChristmasFragment) fragment).trackSharePlatform(viewId);
        } else {
            ChristmasFragment2.trackShareClick((ChristmasFragment2) fragment, viewId);
        }
        return Unit.INSTANCE;
    }
}
