/*
 * Abstract BaseList that adds the RandomAccess and ListMarker markers and declares no members of
 * its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends BaseList implements RandomAccess, ListMarker {
}
