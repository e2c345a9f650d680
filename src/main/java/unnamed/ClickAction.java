package unnamed;

import android.view.View;

import com.belrivio.me.ui.beauty.BeautyDetailsFragment;

/** Clicks of the beauty scores screen: 0 the toolbar's back icon, 1 the button that starts again. */
public final class ClickAction implements View.OnClickListener {
    public final BeautyDetailsFragment fragment;
    public final int kind;

    public ClickAction(BeautyDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 restarts the selection.
        if (kind == 0) {
            BeautyDetailsFragment.onBackClick(fragment, view);
        } else {
            BeautyDetailsFragment.restartSelection(fragment);
        }
    }
}
