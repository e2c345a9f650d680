/*
 * Abstract task with a required execute step and a reset hook that does nothing unless overridden.
 */
package unnamed;

public abstract class Task2 {
    public abstract void execute();

    public void reset() {
    }
}
