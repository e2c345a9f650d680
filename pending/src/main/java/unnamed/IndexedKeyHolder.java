/*
 * Holds an IndexedKey together with its integer index as an immutable IndexedProvider.
 */
package unnamed;

public final class IndexedKeyHolder implements IndexedProvider {
    public final int index;
    public final IndexedKey key;

    public IndexedKeyHolder(IndexedKey indexedKey, int index) {
        this.index = index;
        this.key = indexedKey;
    }
}
