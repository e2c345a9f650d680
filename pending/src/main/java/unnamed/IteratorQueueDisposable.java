/*
 * Exposes an Iterator as a pollable queue with a volatile disposed flag. poll pulls items on
 * demand and marks the queue exhausted when the iterator runs out; clear sets the same mark, after
 * which isEmpty is true and poll returns null.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorQueueDisposable extends QueueDisposableBase {
   public volatile boolean disposed;
   public boolean fused;
   public boolean exhausted;
   public boolean started;
   public final ItemObserver source;
   public final Iterator iterator;

   public IteratorQueueDisposable(ItemObserver source, Iterator iterator) {
      this.source = source;
      this.iterator = iterator;
   }

   @Override
   public final void dispose() {
      this.disposed = true;
   }

   @Override
   public final boolean isDisposed() {
      return this.disposed;
   }

   @Override
   public final int requestFusion(int mode) {
      // Grants mode 1 only when it is asked for; otherwise no fusion.
      if ((mode & 1) != 0) {
         this.fused = true;
         return 1;
      }
      return 0;
   }

   @Override
   public final void clear() {
      this.exhausted = true;
   }

   @Override
   public final boolean isEmpty() {
      return this.exhausted;
   }

   @Override
   public final Object poll() {
      if (this.exhausted) {
         return null;
      } else {
         boolean wasStarted = this.started;
         Iterator items = this.iterator;
         // Only polls after the first check hasNext; when it is false the queue is marked
         // exhausted and null is returned.
         if (wasStarted) {
            if (!items.hasNext()) {
               this.exhausted = true;
               return null;
            }
         } else {
            this.started = true;
         }

         Object item = items.next();
         // A null element throws with this message rather than being returned, since a null result
         // from poll already means empty.
         ViewFinder.requireNonNull(item, "The iterator returned a null value");
         return item;
      }
   }
}
