/*
 * Collects long values in a growable array whose first count entries are live. build copies
 * exactly those entries into a new LongArrayHolder, so later writes do not change results already
 * built.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends Builder {
    public long[] values;
    public int count;

    @Override
    public final Object build() {
        long[] jArr = this.values;
        int i = this.count;
        long[] copyOf = Arrays.copyOf(jArr, i);
        return new LongArrayHolder(copyOf);
    }

    @Override
    public final void ensureCapacity(int size) {
        long[] jArr = this.values;
        if (jArr.length < size) {
            // Grow to double the current length, or to the requested size if that is larger.
            int length = jArr.length * 2;
            if (size >= length) {
                length = size;
            }
            // For length 4 and size 5 the array grows to 8; for size 10 it grows straight to 10.
            // An empty array doubles to 0, so it grows directly to size.
            long[] copyOf = Arrays.copyOf(jArr, length);
            this.values = copyOf;
        }
    }

    @Override
    public final int size() {
        return this.count;
    }
}
