/*
 * Holds the suspended state of SuspendCalls.execute. Resuming stores the result, sets the sign bit
 * of label and re-enters execute with null arguments, so execute carries on from its saved state.
 */
package unnamed;

public final class SuspendHelperContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.execute(null, null, this);
    }

    public SuspendHelperContinuation(CoroutineContinuation continuation) {
        super(continuation);
    }
}
