/*
 * Iterates the destinations held in the owner's sparse array in slot order, allowing one remove
 * per call to next.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public final DestinationGraph owner;
    public int position;

    public ElementIterator(DestinationGraph owner) {
        this.owner = owner;
        // Starting at -1 makes the first next read slot 0.
        this.position = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.position + 1 < this.owner.nodes.size();
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            this.canRemove = true;
            IntSparseArray nodes = this.owner.nodes;
            Object next = nodes.valueAt(++this.position);
            next.getClass();
            return (Destination)next;
        }
        Diagnostics.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            IntSparseArray nodes = this.owner.nodes;
            ((Destination)nodes.valueAt(this.position)).parent = null;
            Object[] values = nodes.values;
            // Marks the slot deleted instead of shifting values and flags the array for
            // compaction; a slot that is already deleted is left as it is.
            if (values[this.position] != Symbols.DELETED) {
                values[this.position] = Symbols.DELETED;
                nodes.garbage = true;
            }
            // Stepping back means the next call to next reads this same index again.
            --this.position;
            this.canRemove = false;
            return;
        }
        ThrowHelper.throwIllegalStateMsg("You must call next() before you can remove an element");
    }
}
