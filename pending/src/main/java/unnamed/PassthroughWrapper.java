/*
 * Adds nothing to BaseWrapper; it only passes the delegate up.
 */
package unnamed;

public final class PassthroughWrapper extends BaseWrapper {
    public PassthroughWrapper(WrappedDelegate wrapped) {
        super(wrapped);
    }
}
