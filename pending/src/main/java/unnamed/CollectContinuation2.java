/*
 * Continuation for a suspended Collector.collect call: on resumption it stores the result, sets
 * the sign bit of label and calls collect again with itself.
 */
package unnamed;

public final class CollectContinuation2
extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final Collector outer;

    public CollectContinuation2(Collector collector, Continuation2 continuation) {
        super(continuation);
        this.outer = collector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.collect(null, this);
    }
}
