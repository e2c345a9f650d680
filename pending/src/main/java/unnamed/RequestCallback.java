/*
 * Defers a value from an OldHDFragment until invoke is called, with kind fixed at construction.
 */
package unnamed;

import com.belrivio.me.ui.oldhd.OldHDFragment;

// Dispatches to one of the fragment's value suppliers, chosen by kind
public final class RequestCallback implements Function0 {

    public final int kind;

    public final OldHDFragment fragment;

    public RequestCallback(OldHDFragment oldHDFragment, int i) {
        this.kind = i;
        this.fragment = oldHDFragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 pick supplyFirst, supplySecond and supplyThird; any other kind, such as
        // 3 or -1, gets supplyFallback. The supplier's result is returned unchanged.
        switch (this.kind) {
            case 0:
                return OldHDFragment.supplyFirst(this.fragment);
            case 1:
                return OldHDFragment.supplySecond(this.fragment);
            case 2:
                return OldHDFragment.supplyThird(this.fragment);
            default:
                return OldHDFragment.supplyFallback(this.fragment);
        }
    }
}
