/*
 * Declares a list of items plus a readiness flag, on top of h20, cp2 and xa4.
 */
package unnamed;

import java.util.List;

public interface ItemCollection extends h20, cp2, xa4 {

    List getItems();

    boolean isReady();

}
