package unnamed;

import android.view.View;

import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.weight.CameraSurfaceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click of a screen's view, also usable as a debounced click action; kind 1 opens the sticker
 * choice of the photo-editor Christmas screen, kind 2 focuses the camera preview that was tapped.
 */
public final class ViewClickListener implements View.OnClickListener, Function0<Unit> {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Taps and debounced actions both go through invoke, so both run the same kind branch.
     */
    @Override
    public final void onClick(View view) {
        invoke();
    }

    @Override
    public final Unit invoke() {
        // Any kind other than 1 is taken as a camera preview. The target must match its kind, or
        // the cast throws.
        if (kind == 1) {
            ChristmasFragment2 fragment = (ChristmasFragment2) target;
            // A tap before the popup exists does nothing.
            if (fragment.getPopupWindow() != null) {
                fragment.getPopupWindow().showPopupWindow();
            }
            return Unit.INSTANCE;
        }
        ((CameraSurfaceView) target).autoFocus();
        return Unit.INSTANCE;
    }
}
