/*
 * Shares one LruStore built with 20 through INSTANCE; get returns null for a null id without a
 * lookup.
 */
package unnamed;

public final class ItemCacheHolder {
    public static final ItemCacheHolder INSTANCE = new ItemCacheHolder();
    public final LruStore cache = new LruStore(20);

    public final CacheEntry get(String id) {
        if (id == null) {
            return null;
        }
        return (CacheEntry) cache.get(id);
    }
}
