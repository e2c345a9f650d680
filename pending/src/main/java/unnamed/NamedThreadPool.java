/*
 * An h03 built from a ThreadFactory, with an added mutable counter that starts at zero.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadPool extends h03 {
   public long counter = 0L;

   public NamedThreadPool(ThreadFactory factory) {
      super(factory);
   }
}
