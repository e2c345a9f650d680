/*
 * Continuation for DataSource.load: invokeSuspend stores the resumed result, sets the label's sign
 * bit, and re-enters load, wrapping any non-suspended return in ResultWrapper.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationImpl2 {
    final DataSource this$0;
    int label;
    Object result;

    public SuspendingContinuation2(DataSource dataSource, ContinuationImpl2 completion) {
        super(completion);
        this.this$0 = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object load = DataSource.load(this.this$0, this);
        return load == CoroutineSingletons.COROUTINE_SUSPENDED ? load : new ResultWrapper(load);
    }
}
