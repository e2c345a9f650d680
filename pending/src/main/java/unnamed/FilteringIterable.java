/*
 * Holds a source, an inclusive flag and a predicate; each iterator() call returns a new
 * FilteringIterator built over this object, so every traversal starts fresh.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterable implements TraversableSource {
   public final TraversableSource source;
   public final boolean inclusive;
   public final BooleanCallback predicate;

   public FilteringIterable(TraversableSource source, boolean inclusive, BooleanCallback predicate) {
      this.source = source;
      this.inclusive = inclusive;
      this.predicate = predicate;
   }

   @Override
   public final Iterator iterator() {
      return new FilteringIterator(this);
   }
}
