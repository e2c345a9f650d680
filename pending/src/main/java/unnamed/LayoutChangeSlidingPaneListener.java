/*
 * One-shot layout listener. After the view's next layout, it updates the fragment's pane-state
 * callback from the sliding pane's state.
 */
package unnamed;

import android.view.View;

import androidx.navigation.fragment.AbstractListDetailFragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class LayoutChangeSlidingPaneListener implements View.OnLayoutChangeListener {
    public final AbstractListDetailFragment fragment;
    public final SlidingPaneLayout slidingPane;

    public LayoutChangeSlidingPaneListener(AbstractListDetailFragment abstractListDetailFragment, SlidingPaneLayout slidingPaneLayout) {
        this.fragment = abstractListDetailFragment;
        this.slidingPane = slidingPaneLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first, so it reacts to only one layout pass.
        view.removeOnLayoutChangeListener(this);
        PaneStateCallback paneStateCallback = this.fragment.b;
        SlidingPaneLayout slidingPaneLayout = this.slidingPane;
        // Enabled only when the pane's f field and d() are both true.
        paneStateCallback.updateEnabled(slidingPaneLayout.f && slidingPaneLayout.d());
    }
}
