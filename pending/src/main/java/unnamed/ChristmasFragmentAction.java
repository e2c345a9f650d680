package unnamed;

import com.belrivio.me.ui.christmas.ChristmasFragment;

public final class ChristmasFragmentAction implements Function0 {
    // 0 shares the image, any other value saves it
    public final int kind;
    public final ChristmasFragment fragment;

    /**
     * Holds a target fragment and an action kind, so one callback type can either share or save
     * the Christmas image when invoked.
     */
    public ChristmasFragmentAction(ChristmasFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ChristmasFragment fragment;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        fragment = this.fragment;
        // Kind 0 shares and every other value saves, so unknown kinds fall through to saving.
        switch (kind) {
            case 0:
                ChristmasFragment.shareChristmasImage(fragment);
                return unit;
            default:
                ChristmasFragment.saveChristmasImage(fragment);
                return unit;
        }
    }
}
