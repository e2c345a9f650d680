/*
 * Holds a lazily set value beside a delegate whose role depends on the method called: getDiskCache
 * reads the delegate as a cache config, setState as a list of pending callbacks, and get as a
 * provider. The value field is volatile, so the unlocked null checks in getDiskCache and get see a
 * value written inside the lock.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;

public final class LazyProvider implements Provider {
   public volatile Object value;
   public Object delegate;

   public DiskCache getDiskCache() {
      // Double-checked creation: the unlocked check skips the lock after the first success, and
      // the locked check stops two threads from building two caches.
      if ((DiskCache) this.value == null) {
         synchronized (this) {
            if ((DiskCache) this.value == null) {
               CacheConfig config = (CacheConfig) this.delegate;
               ContextHolder holder = (ContextHolder) config.contextHolder;
               holder.getClass();
               File cacheDir = holder.context.getCacheDir();
               DiskLruCacheWrapper cache = null;
               File directory;
               if (cacheDir == null) {
                  directory = null;
               } else {
                  directory = new File(cacheDir, "image_manager_disk_cache");
               }

               // The cache is built only when the directory exists or can be created; a missing
               // cache directory or a failed mkdirs leaves it null.
               if (directory != null && (directory.isDirectory() || directory.mkdirs())) {
                  long size = config.diskCacheSize;
                  cache = new DiskLruCacheWrapper(directory, size);
               }

               this.value = cache;
            }

            // A null result is replaced with NoOpDiskCache(1), so this method returns a non-null
            // cache.
            if ((DiskCache) this.value == null) {
               this.value = new NoOpDiskCache(1);
            }
         }
      }

      return (DiskCache) this.value;
   }

   public void setState(State newState) {
      Preconditions.checkNotNull(newState, "newState");
      // Setting the current state again does nothing, and once SHUTDOWN is reached no further
      // change is accepted.
      if ((State) this.value != newState && (State) this.value != State.SHUTDOWN) {
         this.value = newState;
         if (!((ArrayList) this.delegate).isEmpty()) {
            ArrayList pending = (ArrayList) this.delegate;
            // The list is swapped for a fresh one before the callbacks run, so each pending
            // callback runs once on its own executor and any callback added meanwhile waits for
            // the next change.
            this.delegate = new ArrayList<>();
            for (PendingCallback callback : (ArrayList<PendingCallback>) pending) {
               callback.executor.execute(callback.runnable);
            }
         }
      }
   }

   @Override
   public Object get() {
      if (this.value == null) {
         synchronized (this) {
            if (this.value == null) {
               // Runs inside the lock, so concurrent first calls share one created object instead
               // of asking the delegate twice.
               Object created = ((Provider) this.delegate).get();
               ViewFinder.checkNotNull(created, "Argument must not be null");
               this.value = created;
            }
         }
      }

      return this.value;
   }

   public LazyProvider(Object delegate) {
      this.delegate = delegate;
   }

   public LazyProvider() {
   }
}
