/*
 * Runnable that takes events from its queue and hands each one to the EventDispatcher until the
 * queue is empty, then clears running and returns. The flag is volatile, so other threads see that
 * the loop has ended.
 */
package unnamed;

import java.util.logging.Level;

public final class QueueWorker implements Runnable {

    public final EventDispatcher eventBus;

    public final TypedHolder queue;

    public volatile boolean running;

    public QueueWorker(EventDispatcher eventBus) {
        this.eventBus = eventBus;
        this.queue = new TypedHolder(24, false);
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Node event = queue.pollBlocking();
                if (event == null) {
                    // The recheck and the clearing of running happen together under this object's
                    // monitor, so code holding the same monitor sees either a pending event or
                    // running false, never both.
                    synchronized (this) {
                        event = queue.poll();
                        if (event == null) {
                            running = false;
                            return;
                        }
                    }
                }

                // Dispatch runs outside the lock, so the monitor is not held while an event is
                // delivered.
                eventBus.dispatch(event);
            }
        } catch (InterruptedException e) {
            // Interruption ends the loop with a warning through the dispatcher's logger; events
            // still queued are not dispatched by this run.
            eventBus.logger.log(
                    Level.WARNING,
                    Thread.currentThread().getName() + " was interruppted",
                    e
            );
        } finally {
            // Cleared on every exit, including an exception thrown by dispatch, so running never
            // stays true after run returns.
            running = false;
        }
    }

}
