/*
 * Declares one method that returns a raw, untyped Iterator for traversal.
 */
package unnamed;

import java.util.Iterator;

public interface TraversableSource {

    Iterator iterator();
}
