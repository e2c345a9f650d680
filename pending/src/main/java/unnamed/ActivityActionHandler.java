/*
 * Shows content inside a given activity with a display config and callback, and later dismisses it
 * while notifying a listener.
 */
package unnamed;

import android.app.Activity;

public interface ActivityActionHandler {
    void dismiss(DismissListener listener);

    void showInActivity(Activity activity, DisplayConfig displayConfig, ActionCallback actionCallback);
}
