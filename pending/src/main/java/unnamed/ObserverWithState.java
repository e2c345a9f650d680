/*
 * Pairs a lifecycle observer with a state; on each event the state drops to the lower of the old
 * and the target state while the observer runs, then is set to the target.
 */
package unnamed;

public final class ObserverWithState {

    public LifecycleEventObserver observer;
    public LifecycleState state;

    public final void handleLifecycleEvent(LifecycleOwner owner, LifecycleEvent event) {
        LifecycleState state = event.getTargetState();
        this.state = state.compareTo(this.state) < 0 ? state : this.state;
        this.observer.onStateChanged(owner, event);
        this.state = state;
    }
}
