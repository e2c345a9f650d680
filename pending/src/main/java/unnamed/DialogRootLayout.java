/*
 * Root content view of a dialog that sends touches and keys to its controller first: a press
 * landing outside the view's bounds dismisses the dialog, and each key event is offered to the
 * controller before normal dispatch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogRootLayout extends ContentFrameLayout {

    public final DialogController2 dialog;

    public DialogRootLayout(DialogController2 dialog, ThemeContext context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final void setBackgroundResource(int resid) {
        this.setBackgroundDrawable(DrawableLoader.load(this.getContext(), resid));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // A 5-pixel margin on each side counts as inside, so on a 100x100 view a press at
            // x=104 is kept and one at x=106 dismisses.
            if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
                DialogController2 dialog = this.dialog;
                dialog.dismissWith(dialog.getItem(0), true);
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.dialog.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
