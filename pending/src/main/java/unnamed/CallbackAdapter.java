/*
 * Forwards each event passed to a() to one of two static handlers, picked by eventType, and casts
 * target to the type that handler expects.
 */
package unnamed;

public final class CallbackAdapter implements com.ironsource.sdk.controller.l.b {
    public final int eventType;
    public final Object target;

    public CallbackAdapter(Object target, int eventType) {
        super();
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void a(com.ironsource.om event) {
        switch(this.eventType) {
            case 0:
                com.ironsource.sdk.controller.e.c((com.ironsource.sdk.controller.e) this.target, event);
                break;
            // Every eventType except 0 takes this branch, so target must be a com.ironsource.um
            // here or the cast throws.
            default:
                com.ironsource.um.f((com.ironsource.um) this.target, event);
        }

    }
}
