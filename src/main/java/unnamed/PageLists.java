/*
 * Exposes three ArrayLists of items, grouped as active, done and pending.
 */
package unnamed;

import java.util.ArrayList;

public interface PageLists {
    ArrayList getActive();

    ArrayList getDone();

    ArrayList getPending();
}
