/*
 * invoke() calls c() on the held androidx.activity.b and returns on4.a; it does nothing else.
 */
package unnamed;

public final class CallbackLambda extends va2 implements kd1 {
    final androidx.activity.b owner;

    public CallbackLambda( androidx.activity.b  owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.c();
        return on4.a;
    }
}
