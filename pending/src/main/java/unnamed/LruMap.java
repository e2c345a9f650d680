/*
 * Map that drops its least recently accessed entry once it holds more than capacity entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自动淘汰的缓存映射
 */
public final class LruMap<K, V> extends LinkedHashMap<K, V> {

    final int capacity;

    final CacheOwner owner;

    public LruMap(CacheOwner owner, int size) {
        // Access order true makes get and put move an entry to the end, so the eldest entry is the
        // least recently used; size only sets the initial table capacity.
        super(size, 0.75f, true);
        this.owner = owner;

        // The limit is 512 whatever size is passed.
        this.capacity = 512;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Called after each insertion: at 513 entries it returns true and the eldest entry is
        // removed, bringing the map back to 512.
        return (size() > capacity);
    }

}
