/*
 * Combines several IOExceptions into one whose message joins their messages with ", ".
 */
package unnamed;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CompositeIOException extends IOException {
   private static final long serialVersionUID = -5932211337552319515L;
   private final List<IOException> ioExceptions;

   public CompositeIOException(AbstractList causes) {
      super(buildMessage(causes));
      // unmodifiableList wraps the given list rather than copying it, so later changes to causes
      // show through.
      List<IOException> immutableCauses = Collections.unmodifiableList(causes);
      this.ioExceptions = immutableCauses;
   }

   private static String buildMessage(AbstractList messages) {
      StringBuilder sb = new StringBuilder();
      Iterator iterator = messages.iterator();

      while(iterator.hasNext()) {
         // For causes with messages "a" and "b" the result is "a, b"; a null message is appended
         // as "null".
         sb.append(((Exception) iterator.next()).getMessage());
         if (iterator.hasNext()) {
            sb.append(", ");
         }
      }

      String out = sb.toString();
      return out;
   }

   public static void throwAggregated(AbstractList ioExceptions) throws IOException {
      // An empty list throws nothing, a single cause is rethrown as itself, and two or more are
      // wrapped together.
      if (!ioExceptions.isEmpty()) {
         if (ioExceptions.size() == 1) {
            throw (IOException)ioExceptions.get(0);
         } else {
            throw new CompositeIOException(ioExceptions);
         }
      }
   }
}
