/*
 * Wraps a view group's WindowId so that equality and hashing follow that id, letting wrappers of
 * views in the same window match as map keys or set entries.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.WindowId;

public final class WindowIdWrapper {
    public final WindowId windowId;

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof WindowIdWrapper && ((WindowIdWrapper) obj).windowId.equals(windowId);
    }

    @Override
    public final int hashCode() {
        return windowId.hashCode();
    }

    public WindowIdWrapper(ViewGroup viewGroup) {
        windowId = viewGroup.getWindowId();
    }
}
