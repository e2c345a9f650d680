/*
 * Pairs a value with an integer priority and an enabled flag; entries sort ascending by priority
 * alone.
 */
package unnamed;

public final class PrioritizedEntry implements Comparable {
   public final int priority;
   public final PrioritizedValue value;
   public final boolean enabled;

   public PrioritizedEntry(int priority, PrioritizedValue value, boolean enabled) {
      this.priority = priority;
      this.value = value;
      this.enabled = enabled;
   }

   @Override
   public final int compareTo(Object o) {
      PrioritizedEntry entry = (PrioritizedEntry) o;
      // Priority 3 against 5 gives -2, so lower priorities come first.
      return this.priority - entry.priority;
   }
}
