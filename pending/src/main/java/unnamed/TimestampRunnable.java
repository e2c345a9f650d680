/*
 * Runnable that passes a stored target and long value to one of four static w6$a helpers, chosen
 * by kind.
 */
package unnamed;

import com.ironsource.w6$a;

public final class TimestampRunnable implements Runnable {
    public final int kind;
    public final com.ironsource.w2 target;
    public final long value;

    public TimestampRunnable(com.ironsource.w2 target, long j, int i) {
        this.kind = i;
        this.target = target;
        this.value = j;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 call g, f and h; any other kind calls e, so no kind value is rejected.
        switch (this.kind) {
            case 0:
                w6$a.g(this.target, this.value);
                return;
            case 1:
                w6$a.f(this.target, this.value);
                return;
            case 2:
                w6$a.h(this.target, this.value);
                return;
            default:
                w6$a.e(this.target, this.value);
                return;

        }
    }
}
