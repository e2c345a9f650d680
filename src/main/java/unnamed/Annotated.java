/*
 * Anything that can report its annotations as a list.
 */
package unnamed;

import java.util.List;

public interface Annotated {
   List getAnnotations();
}
