/*
 * Wraps an action-expand listener so that the listener it holds receives menu items after they
 * pass through the MenuWrapper. Both callbacks return the held listener's boolean unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener
{
    public final MenuItem.OnActionExpandListener delegate;
    public final MenuWrapper itemWrapper;
    
    public ActionExpandListenerWrapper(final MenuWrapper itemWrapper, final MenuItem.OnActionExpandListener delegate) {
        this.itemWrapper = itemWrapper;
        this.delegate = delegate;
    }
    
    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        // The incoming item is wrapped on every call, so the held listener never sees the raw
        // platform item.
        return this.delegate.onMenuItemActionCollapse(this.itemWrapper.wrapMenuItem(menuItem));
    }
    
    @Override
    public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.itemWrapper.wrapMenuItem(menuItem));
    }
}
