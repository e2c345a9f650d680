/*
 * Holds an item list and two lookup maps supplied by the caller. The constructor stores the given
 * references without copying them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceIndex {
    public final HashMap byKey;
    public final HashMap byName;
    public final ArrayList items;

    public ResourceIndex(ArrayList items, HashMap byKey, HashMap byName) {
        this.items = items;
        this.byKey = byKey;
        this.byName = byName;
    }
}
