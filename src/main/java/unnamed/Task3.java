/*
 * Abstract base that declares a single execute method for subclasses to implement.
 */
package unnamed;

public abstract class Task3 {
    public abstract void execute();
}
