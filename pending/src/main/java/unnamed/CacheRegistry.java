/*
 * Keeps one eagerly built shared INSTANCE that exposes a sorted concurrent map and two concurrent
 * hash maps, which callers use directly.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;

public final class CacheRegistry {
   public static final Logger logger = Logger.getLogger(CacheRegistry.class.getName());

   public static final CacheRegistry INSTANCE = new CacheRegistry();
   public final ConcurrentSkipListMap sortedEntries;
   public final ConcurrentHashMap handlers;
   public final ConcurrentHashMap listeners;

   public CacheRegistry() {
      new ConcurrentSkipListMap();
      // No comparator is given, so keys put into sortedEntries must be mutually Comparable; they
      // are kept in their natural order.
      sortedEntries = new ConcurrentSkipListMap();
      handlers = new ConcurrentHashMap();
      listeners = new ConcurrentHashMap();
      new ConcurrentHashMap();
   }
}
