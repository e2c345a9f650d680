/*
 * Declares one accessor, getBehavior, which returns a Behavior instance.
 */
package unnamed;

public interface BehaviorHolder {
    public abstract Behavior getBehavior();
}
