package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the tip (mode 0) and loading (mode 1) dialogs: the Back key is consumed, so
 * Back does not close them.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for Back marks it handled, on both key down and key up; other keys go on
        // to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
