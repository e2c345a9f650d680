/*
 * Declares a size and an integer delta computed from two callables and an owning class.
 */
package unnamed;

public interface Measurable {
    abstract int size();

    public int computeDelta(CallableDesc first, CallableDesc second, ClassDesc owner);
}
