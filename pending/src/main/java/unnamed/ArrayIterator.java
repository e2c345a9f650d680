/*
 * Walks the owner collection's items array and returns only its non-null entries, read-only. It
 * uses a small state machine: 0 means the next item has not been looked up, 1 means it is cached
 * in next, and 2 means the array is exhausted. advance sets 3 first and replaces it only when the
 * scan finishes, so 3 remains if the scan throws. hasNext and next both call advance lazily and
 * share the cached item.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator, MappedMarker {
    /** Owning collection. */
    public final ArrayBackedCollection owner;
    /** Current state of the iterator. */
    public int state;
    /** Array item of the current iterator position. */
    public Object next;

    /** Index of the last iterated item. */
    public int index;

    public ArrayIterator(ArrayBackedCollection collection) {
        this.owner = collection;
        // Starting at -1 makes the first advance test index 0.
        this.index = -1;
    }

    // moves to the next non-null item
    public final boolean advance() {
        state = 3;
        do {
            // For items [null, "a"], the scan passes index 0 and stops at 1; the next call reaches
            // index 2, which is past the end, and reports exhaustion.
            if (++index >= owner.items.length) break;

            if (owner.items[index] != null) break;
        } while (true);

        if (index < owner.items.length) {
            Object item = owner.items[index];
            next = item;
            state = 1;
            return true;
        } else {
            state = 2;
            return false;
        }
    }

    @Override
    public final boolean hasNext()
    {
        if (state == 0) return advance();
        if (state == 1) return true;
        if (state == 2) return false;
        ThrowHelper.throwIllegalArgument("hasNext called when the iterator is in the FAILED state.");
        return false;
    }

    @Override
    public final Object next()
    {
        if (state == 1) {
            state = 0;
            return next;
        }
        if (state == 2 || !advance()) {
            Diagnostics.throwNoSuchElement();
            return null;
        }
        state = 0;
        return next;
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
