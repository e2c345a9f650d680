/*
 * Handles a back press by one of two routes chosen by kind: kind 0 hands it to a FragmentManager,
 * and any other kind pops the top destination off a NavigationController's back stack. The target
 * is cast to the type its kind expects, so the two must match at construction.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class BackPressCallback extends BackCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(Object obj, int i) {
        super(false);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void handleBack() {
        switch (this.kind) {
            case 0:
                ((FragmentManager) this.target).handleOnBackPressed();
                return;
            default:
                NavigationController controller = (NavigationController) this.target;
                // An empty back stack leaves the press with nothing popped.
                if (!controller.backStack.isEmpty()) {
                    StackEntry entry = (StackEntry) controller.backStack.lastOrNull();
                    NavNode node = entry != null ? entry.destination : null;
                    // Throws if the last entry or its destination is null, so a non-empty stack
                    // must end in an entry that has a destination.
                    node.getClass();
                    // Listeners hear of a change only when popTo reports success.
                    if (controller.popTo(node.id, true, false)) {
                        controller.dispatchChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
