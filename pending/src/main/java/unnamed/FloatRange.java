/*
 * Declares a float range with membership tests, bounds, an emptiness check and an iterator.
 */
package unnamed;

public interface FloatRange {
    boolean contains(float f);

    RangeIterator getIterator();

    boolean accepts(float f);

    float getCurrent();

    boolean isEmpty();

    float getLimit();
}
