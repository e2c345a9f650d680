package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.dialog.PlamTipDialogFragment;
import com.belrivio.me.ui.dialog.TipDialogFragment;
import com.belrivio.me.weight.PromotionButton;

/**
 * The bound click of the palm tip (0), the promotion button (2) and the tip dialog (4): each
 * calls the method its view binding names.
 */
public final class PlamTipClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final Object target;

    public PlamTipClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it does not debounce, so rapid
     * repeat taps run once.
     */
    @Override
    public void doClick(View view) {
        // Every kind other than 0 and 2 lands in default, so 4 and any other value expect a
        // TipDialogFragment.
        switch (kind) {
            case 0:
                ((PlamTipDialogFragment) target).ok();
                break;
            case 2:
                ((PromotionButton) target).onPromotionClick();
                break;
            default:
                ((TipDialogFragment) target).ok();
                break;
        }
    }
}
