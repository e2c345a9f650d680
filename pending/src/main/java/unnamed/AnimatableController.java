/*
 * Wraps an Animatable and forwards the overridden start2 and stop2 hooks to it, with mode picking
 * the call path. Mode 0 uses the Animatable interface directly; any other mode goes through
 * AnimatableWrapper. The base constructor always receives 4.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends CoroutineHelpersKt
{
    public final Animatable animatable;
    public final int mode;

    public AnimatableController(Animatable animatable, int mode) {
        super(4);
        this.mode = mode;
        this.animatable = animatable;
    }

    @Override
    public final void start2() {
        switch (this.mode) {
            case 0:
                this.animatable.start();
                break;
            // Any nonzero mode requires the stored animatable to be an AnimatableWrapper, or this
            // cast throws ClassCastException.
            default:
                ((AnimatableWrapper) this.animatable).start();
                break;
        }
    }

    @Override
    public final void stop2() {
        switch (this.mode) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((AnimatableWrapper) this.animatable).stop();
                break;
        }
    }
}
