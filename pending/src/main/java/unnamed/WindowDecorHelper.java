/*
 * Concrete helper that passes its window and view straight to the base class.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class WindowDecorHelper extends BaseWindowDecorHelper {

    public WindowDecorHelper(Window window, View view) {
        super(window, view);
    }

}
