/*
 * Hides the stickers while the touch area is pressed and brings them back on release or cancel.
 * The way the stickers are hidden depends on which fragment the listener was built with.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Holding the touch area shows the photo without its stickers: kind 0 on the Christmas sticker
 * screen, kind 1 on the photo-editor one.
 */
public final class ChristmasTouchListener implements View.OnTouchListener {
    public final Object fragment;
    public final int kind;

    /**
     * For kind 0 the fragment must be a ChristmasFragment, for any other kind a
     * ChristmasFragment2. A mismatch throws ClassCastException on the first touch.
     */
    public ChristmasTouchListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and other actions change nothing. Returning true for every event keeps the rest of
        // the gesture coming to this listener.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // Cancel counts as a release, so the stickers come back even when the gesture is taken
        // away.
        boolean pressed = action == MotionEvent.ACTION_DOWN;
        if (kind == 0) {
            FragmentChristmasBinding binding = ((ChristmasFragment) fragment).binding;
            if (binding != null) {
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
                // while the area is held.
                binding.christmasView.setVisibility(pressed ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            ChristmasBinding binding = ((ChristmasFragment2) fragment).getViewBinding();
            if (binding != null) {
                PhotoEditorView editorView = (PhotoEditorView) binding.photoEditorView;
                // Every child except the source image gets alpha 0. The stickers vanish but keep
                // their place and state.
                for (int i = 0; i < editorView.getChildCount(); i++) {
                    View child = editorView.getChildAt(i);
                    if (child != editorView.getSource()) {
                        child.setAlpha(pressed ? 0f : 1f);
                    }
                }
            }
        }
        return true;
    }
}
