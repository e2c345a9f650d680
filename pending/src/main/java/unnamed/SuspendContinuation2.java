/*
 * Holds the suspend state of FortuneViewModel.load between steps and resumes load with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends rb0 {
    int label;
    Object result;
    Object L$0;
    Object L$1;
    Object L$2;
    final FortuneViewModel this$0;

    public SuspendContinuation2(final FortuneViewModel owner, final rb0 rb) {
        super(rb);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit tells load that it is being resumed with this continuation rather
        // than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(this);
    }
}
