/*
 * Global layout listener that does nothing when a layout pass is reported.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class EmptyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
    }
}
