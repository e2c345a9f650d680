/*
 * Keys services by an EntryKey built from owner and descriptor number. Only the no-argument
 * constructor creates a writable HashMap. The copy and int constructors wrap read-only maps, so
 * register on those instances throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of entries keyed by owner and number; EMPTY is the shared empty instance.
 */
public final class RegistryMap {
  public static final RegistryMap EMPTY = new RegistryMap(0);
  public final Map map;

  public RegistryMap() {
    map = new HashMap<>();
  }

  public RegistryMap(RegistryMap mutableServiceRegistry) {
    if (mutableServiceRegistry == EMPTY) {
      map = Collections.emptyMap();
    } else {
      // This is a read-only view, not a snapshot, so later registrations in the source registry
      // show through.
      map = Collections.unmodifiableMap(mutableServiceRegistry.map);
    }
  }

  public RegistryMap(int marker) {
    map = Collections.emptyMap();
  }

  public final void register(RegistryEntry service) {
    // A service with the same owner and number replaces the earlier entry.
    EntryKey id = new EntryKey(service.owner, service.descriptor.number);
    map.put(id, service);
  }
}
