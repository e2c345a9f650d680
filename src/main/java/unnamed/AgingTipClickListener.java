package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.dialog.AgingTipDialogFragment;

/**
 * The bound clicks of the AgingTipDialogFragment: both of its buttons (0 and 1) go to its click method.
 */
public final class AgingTipClickListener extends DebouncingOnClickListener {
    public final AgingTipDialogFragment target;
    public final int kind;

    public AgingTipClickListener(AgingTipDialogFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void doClick(View view) {
        // Both kinds end in the same call; only the clicked view tells the buttons apart.
        // DebouncingOnClickListener drops repeat clicks that come in quick succession.
        target.click(view);
    }
}
