/*
 * Runs one of three jobs, picked by mode. Mode 0 calls cv0.a().c() when cv0.j is set, inside a
 * section opened with vh4.a. Mode 1 does nothing and names itself "EmptyRunnable". Any other mode
 * walks the executors kept in dx3.d.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InitOrPurgeTask implements Runnable {
   public final int mode;

   public InitOrPurgeTask(int mode) {
      this.mode = mode;
   }

   private final void doNothing() {
   }

   @Override
   public final void run() {
      int mode = this.mode;
      switch(mode) {
      case 0:
         try {
            int traceState = wh4.a;
            vh4.a("EmojiCompat.EmojiCompatInitializer.run");
            if (cv0.j != null) {
               cv0.a().c();
            }
         } catch (Throwable ex) {
            int traceStateOnError = wh4.a;
            // vh4.b is also called on failure, so the vh4.a call stays paired before the Throwable
            // is rethrown.
            vh4.b();
            throw ex;
         }
         vh4.b();
         return;
      case 1:
         break;
      default:
         // Drop executors that were shut down and purge cancelled tasks from the rest.
         for (ScheduledThreadPoolExecutor executor : new ArrayList<>(dx3.d.keySet())) {
            if (executor.isShutdown()) {
               dx3.d.remove(executor);
               continue;
            }
            executor.purge();
         }
         break;
      }
   }

   @Override
   public String toString() {
      switch(this.mode) {
      case 1:
         return "EmptyRunnable";
      default:
         return super.toString();
      }
   }
}
