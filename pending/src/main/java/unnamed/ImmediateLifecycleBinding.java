/*
 * LifecycleBinding variant that always reports itself as immediate and otherwise passes its
 * lifecycle and observer to the base class.
 */
package unnamed;

public final class ImmediateLifecycleBinding extends LifecycleBinding {
    @Override
    public final boolean isImmediate() {
        return true;
    }

    public ImmediateLifecycleBinding(androidx.lifecycle.c lifecycle, ValueObserver callback) {
        super(lifecycle, callback);
    }


}
