/*
 * Subscribes an observer to the upstream through a target scope and two integer settings, unless
 * the scope helper handles the observer first.
 */
package unnamed;

public final class VisitingNode extends AbstractOperator {
    public final Scope target;
    public final int first;
    public final int second;

    public VisitingNode(final Upstream upstream, final Scope target, final int first, final int second) {
        super(upstream);
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handleOperation(final Observer observer) {
        final Upstream upstream = this.upstream;
        final Scope target = this.target;
        // When tryHandle returns true the observer has already been dealt with, so the upstream is
        // never dispatched to.
        if (ScopeUtils.tryHandle(upstream, observer, target)) {
            return;
        }
        // Otherwise the observer is wrapped in a VisitedNode carrying the target and both
        // integers.
        upstream.dispatch(new VisitedNode(observer, target, this.first, this.second));
    }
}
