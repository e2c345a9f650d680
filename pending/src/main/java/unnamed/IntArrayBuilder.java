/*
 * A growable int buffer. elements can be longer than size, and only the first size slots count as
 * content.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends Builder {
    public int[] elements;
    public int size;

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        int[] arr = this.elements;
        // Grows to the larger of minCapacity and double the length. Length 4 with minCapacity 5
        // gives 8; with minCapacity 20 it gives 20. An empty array grows to exactly minCapacity.
        if (arr.length < minCapacity) {
            int newCapacity = arr.length * 2;
            if (minCapacity < newCapacity) {
                minCapacity = newCapacity;
            }
            this.elements = Arrays.copyOf(arr, minCapacity);
        }
    }

    @Override
    public final Object snapshot() {
        // Copies only the used slots, so later writes do not reach the snapshot.
        return new IntArrayValue(Arrays.copyOf(this.elements, this.size));
    }
}
