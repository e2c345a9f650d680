/*
 * Holds the paused state of a FlowHelpers.collectOnce call (label, last result, three spilled
 * values and a spilled flag) and re-enters collectOnce on resume.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
   Object result;
   int label;
   Object spilled0;
   Object spilled1;
   Object spilled2;
   boolean spilledFlag;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return FlowHelpers.collectOnce(null, null, false, this);
   }

   public SuspendingContinuation(Continuation completion) {
      super(completion);
   }
}
