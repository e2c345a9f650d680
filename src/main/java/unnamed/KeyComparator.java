/*
 * Computes a hash for a key and tests whether a key matches.
 */
package unnamed;

public interface KeyComparator {
    int hashKey(Object key);

    boolean matchesKey(Object key);
}
