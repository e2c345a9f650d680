/*
 * Adapts one of three static AgeResultFragment actions to the no-argument kd1 invoke, choosing the
 * action by the id fixed at construction; every branch returns on4.a after the call.
 */
package unnamed;

import com.belrivio.me.ui.age.AgeResultFragment;

public final class AgeResultFragmentAction implements kd1 {
    public final int id;
    public final AgeResultFragment fragment;

    public AgeResultFragmentAction(AgeResultFragment ageResultFragment, int i) {
        this.id = i;
        this.fragment = ageResultFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        on4 unit = on4.a;
        AgeResultFragment ageResultFragment = this.fragment;
        // Id 0 saves to the gallery and 1 shares the image; any other id, not only 2, shows the
        // failure message.
        switch (i) {
            case 0:
                AgeResultFragment.saveResultToGallery(ageResultFragment);
                return unit;
            case 1:
                AgeResultFragment.shareResultImage(ageResultFragment);
                return unit;
            default:
                AgeResultFragment.showTaskFailedMessage(ageResultFragment);
                return unit;

        }
    }
}
