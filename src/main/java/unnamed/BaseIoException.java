/*
 * An abstract IOException base whose only constructor takes a message for subclasses.
 */
package unnamed;

import java.io.IOException;

public abstract class BaseIoException extends IOException {
   private static final long serialVersionUID = 1L;

   public BaseIoException(String message) {
      super(message);
   }
}
