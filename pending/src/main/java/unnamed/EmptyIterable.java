/*
 * A stateless singleton: a and b ignore the index and return the singleton itself, and iterator
 * returns the shared zv0.b.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements zy3, tt0 {

   public static final EmptyIterable INSTANCE = new EmptyIterable();

   @Override
   public final zy3 a(int index) {
      return INSTANCE;
   }

   @Override
   public final zy3 b(int index) {
      return INSTANCE;
   }

   @Override
   public final Iterator iterator() {
      return zv0.b;
   }
}
