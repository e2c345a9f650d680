/*
 * Hosts a view inside a frame layout and passes collapse and expand events straight on to that
 * same view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionFrame extends FrameLayout implements CollapsibleActionListener {
    public final CollapsibleActionView actionView;

    @Override public final void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }

    @Override public final void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }

    public CollapsibleActionFrame(View view) {
        super(view.getContext());
        // The cast throws ClassCastException unless the view implements CollapsibleActionView.
        actionView = (CollapsibleActionView) view;
        addView(view);
    }
}
