/*
 * Routes the Christmas sticker screen's clicks by kind. Save and share both go through
 * ChristmasFragmentAction.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.ui.christmas.ChristmasFragment;

/**
 * Clicks of the Christmas sticker screen: 0 back, 1 the sticker choice, 2 save, 3 share.
 */
public final class ChristmasClickListener implements View.OnClickListener {
    public final ChristmasFragment fragment;
    public final int kind;

    public ChristmasClickListener(ChristmasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onBackPressedSupport();
                return;
            case 1:
                // With no popup window the sticker click does nothing.
                if (fragment.getPopupWindow() != null) {
                    fragment.getPopupWindow().showPopupWindow();
                }
                return;
            case 2:
                // Save passes 1 to the action and share passes 0. The default branch also catches
                // any kind outside 0 to 3.
                new ChristmasFragmentAction(fragment, 1).invoke();
                return;
            default:
                new ChristmasFragmentAction(fragment, 0).invoke();
        }
    }
}
