/*
 * Map backed by a HashMap whose values must be TrackedEntry objects, able to report what share of
 * its entries are true as a percentage from 0 to 100.
 */
package unnamed;

import com.google.common.collect.ForwardingMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PercentTrackingMap extends ForwardingMap {
    public final HashMap entries = new HashMap();

    public final double getPercentTrue() {
        if (this.entries.isEmpty()) {
            return 0.0d;
        }
        int trueCount = 0;
        int total = 0;
        for (TrackedEntry entry : (Collection<TrackedEntry>) this.entries.values()) {
            total++;
            if (entry.isTrue()) {
                trueCount++;
            }
        }
        // Casting to double avoids integer division: 3 true of 4 entries gives 3 / 4 * 100 = 75.0.
        return (double) trueCount / total * 100.0d;
    }

    @Override // com.google.common.collect.ForwardingMap
    public final Map delegate() {
        return this.entries;
    }
}
