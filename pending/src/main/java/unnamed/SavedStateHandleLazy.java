/*
 * Lazily supplies a back stack entry's SavedStateHandle. It is available only while the entry is
 * attached and its lifecycle isn't DESTROYED.
 */
package unnamed;

public final class SavedStateHandleLazy extends ArityLambda implements NoArgFunction {
    final BackStackEntry owner;

    public SavedStateHandleLazy(BackStackEntry entry) {
        super(0);
        this.owner = entry;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        BackStackEntry entry = this.owner;
        // An unattached entry is rejected before the lifecycle state is checked.
        if (entry.attached) {
            androidx.lifecycle.a lifecycle = entry.lifecycle;
            if (lifecycle.c != LifecycleState.DESTROYED) {
                // The factory takes the entry's saved-state registry and lifecycle. The handle is
                // then read from a HandleHolderViewModel obtained through a ModelProvider scoped
                // to the entry.
                HandleViewModelFactory factory = new HandleViewModelFactory();
                factory.savedStateRegistry = entry.savedStateController.savedStateRegistry;
                factory.lifecycle = lifecycle;
                return ((HandleHolderViewModel) new ModelProvider(this.owner, factory).get(HandleHolderViewModel.class)).handle;
            }
            ThrowHelper.throwIllegalStateMsg("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
            return null;
        }
        ThrowHelper.throwIllegalStateMsg("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
        return null;
    }
}
