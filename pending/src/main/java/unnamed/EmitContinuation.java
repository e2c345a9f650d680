/*
 * Holds the suspended state of a FlowEmitter.emit call; on resume it stores the result, sets the
 * sign bit of label, and re-enters emit with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;

    final FlowEmitter this$0;

    public EmitContinuation(FlowEmitter flowEmitter, Continuation2 continuation) {
        super(continuation);
        this.this$0 = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
