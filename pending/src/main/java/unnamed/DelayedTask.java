/*
 * Base for Runnable tasks that carry a delay in milliseconds and a Logger2.
 */
package unnamed;

public abstract class DelayedTask implements Runnable {

    public long delayMillis;
    public Logger2 task;

    public DelayedTask(long delayMillis, Logger2 logger2) {
        this.delayMillis = delayMillis;
        this.task = logger2;
    }
}
