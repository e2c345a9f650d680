/*
 * Groups disposables so they can be disposed together, storing them in an open-addressing hash set
 * when mode is 0 and in a linked list for any other mode. Every mutation reads the volatile
 * disposed flag first and checks it again inside a lock on this object, so a call racing with
 * dispose still sees the final state. Once disposed, add disposes its argument at once and returns
 * false, and remove returns false. Dispose takes the collection out under the lock and then
 * disposes each member outside it, so member code never runs while the lock is held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable {
   public volatile boolean disposed;
   /**
    * Null until the first add, then an OpenHashSet in mode 0 or a LinkedList otherwise; dispose
    * sets it back to null.
    */
   public Object resources;
   /**
    * 0 selects hash-set storage; every other value selects the list.
    */
   public final int mode;

   private final boolean addToSet(Disposable d) {
      // Only the set path checks for null; the list path in add does no such check.
      ViewFinder.requireNonNull(d, "disposable is null");
      if (!this.disposed) {
         synchronized (this) {
            if (!this.disposed) {
               OpenHashSet set = (OpenHashSet) this.resources;
               if (set == null) {
                  set = new OpenHashSet();
                  // initial capacity of 16 with a 0.75 load factor
                  int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                  set.mask = capacity - 1;
                  // With 16 slots the mask is 15, and maxSize works out to 12.
                  set.maxSize = (int) (0.75F * capacity);
                  set.keys = new Object[capacity];
                  this.resources = set;
               }

               set.add(d);
               return true;
            }
         }
      }

      // Reached once the composite is disposed, so the caller's resource is disposed at once
      // rather than stored.
      d.dispose();
      return false;
   }

   private final boolean removeFromSet(Disposable d) {
      if (this.disposed) {
         return false;
      }

      synchronized (this) {
         if (!this.disposed) {
            OpenHashSet set = (OpenHashSet) this.resources;
            if (set != null) {
               Object[] keys = (Object[]) set.keys;
               int mask = set.mask;
               // golden-ratio multiplier spreads the hash over the table
               int hash = d.hashCode() * -1640531527;
               // Folding the high half into the low bits before masking lets the top bits of the
               // hash affect the chosen slot.
               int pos = (hash ^ hash >>> 16) & mask;
               Object current = keys[pos];
               if (current != null) {
                  if (!current.equals(d)) {
                     Object next;
                     // Linear probing steps to the next slot, wrapping through the mask, until it
                     // finds the element or an empty slot; with mask 15, for example, a probe from
                     // slot 15 continues at 0. An empty slot ends the search with false.
                     do {
                        pos = pos + 1 & mask;
                        next = keys[pos];
                        if (next == null) {
                           return false;
                        }
                     } while (!next.equals(d));

                     set.removeEntry(pos, keys, mask);
                  } else {
                     set.removeEntry(pos, keys, mask);
                  }

                  return true;
               }
            }

            return false;
         }
      }

      return false;
   }

   @Override
   public final void dispose() {
      switch (this.mode) {
         case 0:
            this.disposeAllInSet();
            return;
         default:
            if (!this.disposed) {
               List list;
               List<Throwable> errors;
               synchronized (this) {
                  if (this.disposed) {
                     return;
                  }

                  // Set under the lock so that only one caller takes the list; any later caller
                  // returns at the check above.
                  this.disposed = true;
                  list = (LinkedList) this.resources;
                  errors = null;
                  this.resources = null;
               }

               if (list != null) {
                  // Each member is disposed even if earlier ones throw; every failure is reported
                  // and kept.
                  for (Disposable disposable : (List<Disposable>) list) {
                     try {
                        disposable.dispose();
                     } catch (Throwable e) {
                        ExceptionReporter.report(e);
                        if (errors == null) {
                           errors = new ArrayList<>();
                        }

                        errors.add(e);
                     }
                  }

                  // A single failure is rethrown through ExceptionUtils.wrap; two or more are
                  // thrown together as a CompositeException.
                  if (errors != null) {
                     if (errors.size() == 1) {
                        throw ExceptionUtils.wrap(errors.get(0));
                     }

                     throw new CompositeException(errors);
                  }
               }
            }
            return;
      }
   }

   private final void disposeAllInSet() {
      if (!this.disposed) {
         OpenHashSet set;
         List<Throwable> errors;
         synchronized (this) {
            if (this.disposed) {
               return;
            }

            this.disposed = true;
            set = (OpenHashSet) this.resources;
            errors = null;
            this.resources = null;
         }

         if (set != null) {
            // Walks the raw slot array; empty slots are null and fail the instanceof test, so they
            // are skipped.
            for (Object entry : (Object[]) set.keys) {
               if (entry instanceof Disposable) {
                  try {
                     ((Disposable) entry).dispose();
                  } catch (Throwable e) {
                     ExceptionReporter.report(e);
                     if (errors == null) {
                        errors = new ArrayList<>();
                     }

                     errors.add(e);
                  }
               }
            }

            // Same error rule as the list path: one error is wrapped, and several are combined.
            if (errors != null) {
               if (errors.size() == 1) {
                  throw ExceptionUtils.wrap(errors.get(0));
               }

               throw new CompositeException(errors);
            }
         }
      }
   }

   @Override
   public final boolean isDisposed() {
      switch (this.mode) {
         case 0:
            return this.disposed;
         default:
            return this.disposed;
      }
   }

   public final boolean add(Disposable disposable) {
      switch (this.mode) {
            case 0:
               return this.addToSet(disposable);
            default:
               if (!this.disposed) {
                  synchronized (this) {
                     if (!this.disposed) {
                        List list = (LinkedList) this.resources;
                        if (list == null) {
                           list = new LinkedList<>();
                           this.resources = list;
                        }

                        list.add(disposable);
                        return true;
                     }
                  }
               }

               // The composite is already disposed, so the new item is disposed immediately and
               // reported as not added.
               disposable.dispose();
               return false;
      }
   }

   public final boolean remove(Disposable disposable) {
      switch (this.mode) {
            case 0:
               return this.removeFromSet(disposable);
            default:
               boolean removed = false;
               // The unlocked read avoids the lock once the composite is disposed; the locked read
               // covers a dispose that happened in between.
               if (!this.disposed) {
                  synchronized (this) {
                     if (!this.disposed) {
                        LinkedList list = (LinkedList) this.resources;
                        if (list != null && list.remove(disposable)) {
                           removed = true;
                        }
                     }
                  }
               }

               return removed;
      }
   }

   public final boolean delete(Disposable disposable) {
      boolean deleted = false;
      switch (this.mode) {
            case 0:
               // The item is disposed only when it was actually removed, so an absent item, or any
               // item once the composite is disposed, is not disposed here.
               if (this.remove(disposable)) {
                  disposable.dispose();
                  deleted = true;
               }
               return deleted;
            default:
               if (this.remove(disposable)) {
                  disposable.dispose();
                  deleted = true;
               }
               return deleted;
      }
   }

   public CompositeDisposable(int mode) {
      this.mode = mode;
   }
}
