/*
 * Debounced click listener that forwards the clicked view to its ShareDialogFragment; every
 * clickId branch, including the default, ends in the same fragment.click call.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.dialog.ShareDialogFragment;

public final class ShareDialogClickListener extends DebouncingOnClickListener {
    public final int clickId;
    public final ShareDialogFragment fragment;

    /**
     * The superclass filters rapid repeat taps and calls doClick; value is kept as clickId for the
     * switch.
     */
    public ShareDialogClickListener(ShareDialogFragment fragment, int value) {
        super();
        clickId = value;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        switch (clickId) {
            case 0:
                fragment.click(view);
                break;
            case 1:
                fragment.click(view);
                break;
            case 2:
                fragment.click(view);
                break;
            default:
                fragment.click(view);
        }
    }
}
