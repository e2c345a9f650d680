/*
 * Forwards the item, value, connect and shutdown calls, and toString, to the delegate field of
 * DelegatingImpl by casting this. Only DelegatingImpl subclasses can run these methods without a
 * ClassCastException.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import java.util.List;

public abstract class DelegatingBase extends SubchannelBase {
    @Override
    public final List getItems() {
        return ((DelegatingImpl) this).delegate.getItems();
    }

    @Override
    public final Object getValue() {
        return ((DelegatingImpl) this).delegate.getValue();
    }

    @Override
    public final void connect() {
        ((DelegatingImpl) this).delegate.connect();
    }

    @Override
    public final void shutdown() {
        ((DelegatingImpl) this).delegate.shutdown();
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", ((DelegatingImpl) this).delegate).toString();
    }
}
