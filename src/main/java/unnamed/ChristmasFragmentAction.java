/*
 * A no-argument callback that acts on a Christmas fragment when invoked, picking sharing or saving
 * of its image by the kind fixed at construction, and always returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.belrivio.me.ui.christmas.ChristmasFragment;

public final class ChristmasFragmentAction implements Function0<Unit> {
    // 0 shares the image, any other value saves it
    public final int kind;
    public final ChristmasFragment fragment;

    public ChristmasFragmentAction(ChristmasFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // Any kind other than 0, negative values included, takes the save branch.
        switch (kind) {
            case 0:
                fragment.shareChristmasImage();
                return unit;
            default:
                fragment.saveChristmasImage();
                return unit;
        }
    }
}
