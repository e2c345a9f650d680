package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Dims a result screen's button while it is held; the click itself is left to the view. */
public final class ButtonTouchListener implements View.OnTouchListener {
    public final Object binding;
    public final int kind;

    public ButtonTouchListener(Object binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        // Returning false leaves the event to the view, so its click still fires.
        return false;
    }
}
