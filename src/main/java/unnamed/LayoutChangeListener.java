package unnamed;

import android.view.View;

import com.belrivio.me.weight.MaskView;

/**
 * Keeps a MaskView's hole on its target view whenever the target is laid out again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final MaskView maskView;

    public LayoutChangeListener(int kind, MaskView maskView) {
        this.kind = kind;
        this.maskView = maskView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The rect is recomputed before invalidate, so the redraw uses the target's new bounds.
        maskView.updateHighlightRect();
        maskView.invalidate();
    }
}
