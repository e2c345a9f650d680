/*
 * Orders entries through a chain of tie-breakers: pinned first, then priority, then whether an
 * extras bundle is present and its size, then visibility, then order. Each step ranks the larger
 * or true value higher, so an ascending sort puts pinned, high-priority entries last.
 */
package unnamed;

import android.os.Bundle;

public final class PrioritizedBundle implements Comparable {
    public final NavTarget key;
    public final Bundle extras;
    public final boolean pinned;
    public final int priority;
    public final boolean visible;
    public final int order;

    public PrioritizedBundle(NavTarget key, Bundle bundle, boolean pinned, int priority, boolean visible, int order) {
        this.key = key;
        this.extras = bundle;
        this.pinned = pinned;
        this.priority = priority;
        this.visible = visible;
        this.order = order;
    }

    public final int compareEntries(PrioritizedBundle other) {
        // A null other throws NullPointerException here, before any comparison.
        other.getClass();
        if (this.pinned && !other.pinned) {
            return 1;
        }
        if (!this.pinned && other.pinned) {
            return -1;
        }
        // Priority 5 against 3 gives 2, which returns 1. Equal priorities fall through to the
        // extras checks.
        int priorityDiff = this.priority - other.priority;
        if (priorityDiff > 0) {
            return 1;
        }
        if (priorityDiff < 0) {
            return -1;
        }
        Bundle bundle = this.extras;
        if (bundle != null && other.extras == null) {
            return 1;
        }
        if (bundle == null && other.extras != null) {
            return -1;
        }
        // Reached only when both bundles are present or both absent, and the size comparison runs
        // only when both are present.
        if (bundle != null) {
            int sizeDiff = bundle.size() - other.extras.size();
            if (sizeDiff > 0) {
                return 1;
            }
            if (sizeDiff < 0) {
                return -1;
            }
        }
        if (this.visible && !other.visible) {
            return 1;
        }
        if (!this.visible && other.visible) {
            return -1;
        }
        // The final tie-break returns the raw difference rather than -1, 0 or 1; e.g. order 2
        // against 7 gives -5.
        return this.order - other.order;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Throws ClassCastException if obj isn't a PrioritizedBundle.
        return compareEntries((PrioritizedBundle) obj);
    }
}
