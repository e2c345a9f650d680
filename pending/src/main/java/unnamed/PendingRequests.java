/*
 * Holds a list of pending requests, a started flag and a lock object, which the constructor sets
 * up with an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingRequests {
    public final ArrayList pending;
    public boolean isStarted;
    public final Object lock;

    public PendingRequests(androidx.activity.a activity, RequestCallback listener) {
        this.lock = new Object();
        this.pending = new ArrayList<>();
    }
}
