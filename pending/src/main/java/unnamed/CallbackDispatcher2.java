/*
 * Forwards a result to one of two static methods of owner, picked by mode: 0 casts context to
 * Activity and calls d, and any other value casts it to rh and calls b. A context of the wrong
 * type fails with ClassCastException at the cast.
 */
package unnamed;

import android.app.Activity;

public final class CallbackDispatcher2 implements com.ironsource.sdk.controller.l.a {
    public final int mode;
    public final com.ironsource.um owner;
    public final Object context;

    public CallbackDispatcher2(com.ironsource.um owner, Object context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void a(com.ironsource.sdk.controller.f.a result) {
        int mode = this.mode;
        Object context = this.context;
        com.ironsource.um owner = this.owner;
        switch(mode) {
            case 0: {
                com.ironsource.um.d(owner, ((Activity)context), result);
                return;
            }
            default: {
                com.ironsource.um.b(owner, ((com.ironsource.rh)context), result);
                return;
            }
        }
    }
}
