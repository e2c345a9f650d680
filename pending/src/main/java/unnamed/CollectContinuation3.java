package unnamed;

public final class CollectContinuation3 extends ContinuationImpl {
    int label;
    Object result;
    final CollectingFlow this$0;

    public CollectContinuation3(CollectingFlow collectingFlow, CoroutineContinuation continuation) {
        super(continuation);
        this.this$0 = collectingFlow;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Reports whatever collect returns. If it suspends, the outcome arrives by resuming this
        // continuation.
        return this.this$0.collect(null, this);
    }
}
