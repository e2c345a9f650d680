package unnamed;

import com.google.common.base.MoreObjects;

/**
 * Base class that forwards to the delegate held by the subclass.
 */
public abstract class DelegatingWrapper extends WrappedBase {
  /**
   * Assumes every subclass is DelegatingWrapperImpl; any other subclass fails this cast.
   */
  @Override
  public final WrappedValue getDelegate() {
    return ((DelegatingWrapperImpl) this).delegate.getDelegate();
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this).add("delegate", ((DelegatingWrapperImpl) this).delegate).toString();
  }
}
