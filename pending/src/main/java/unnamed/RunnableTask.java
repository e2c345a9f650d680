/*
 * Delayed task that runs a wrapped Runnable. Its toString reports the runnable's simple class name
 * and address, the delay and the inner task field.
 */
package unnamed;

public final class RunnableTask extends DelayedTask {
   public final Runnable task2;

   public RunnableTask(Runnable task, long delayMillis, Logger2 logger2) {
      super(delayMillis, logger2);
      this.task2 = task;
   }

   @Override
   public final void run() {
      try {
         this.task2.run();
      } finally {
         this.task.getClass();
      }

   }

   @Override
   public final String toString() {
      return "Task[" + this.task2.getClass().getSimpleName() + "@" + DrawableLoader.addressOf(this.task2) + ", " + this.delayMillis + ", " + this.task + "]";
   }
}
