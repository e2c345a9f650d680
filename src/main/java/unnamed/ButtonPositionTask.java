package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the feature popup's continue button sit right on the ad button row shown below it: its
 * bottom margin is cleared once it is laid out (0 at setup, 1 after a refresh).
 */
public final class ButtonPositionTask implements Runnable {
    public final View button;
    public final int action;

    public ButtonPositionTask(View button, int action) {
        this.button = button;
        this.action = action;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // Only margin-aware params carry bottomMargin; other params leave the button as it is.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
            // setLayoutParams is called again so the changed margin leads to a new layout;
            // changing the field alone would not. action is not read.
            button.setLayoutParams(params);
        }
    }
}
