/*
 * Handler keyed by ClassRef that reports whether it supports a type, fills a caller's list, or
 * resolves a collection with a BooleanCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface ItemHandler {
    boolean canHandle(ClassRef type);

    void collect(ClassRef type, ArrayList targetList);

    Collection resolve(ClassRef type, BooleanCallback predicate);
}
