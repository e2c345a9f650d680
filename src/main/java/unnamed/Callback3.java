/*
 * Receives either a result object or a bare failure signal.
 */
package unnamed;

public abstract class Callback3 {
    public abstract void handleResult(Object object);

    public abstract void handleFailure();
}
