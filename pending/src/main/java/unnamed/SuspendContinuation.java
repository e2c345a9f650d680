/*
 * Resumes a suspended call to the owner's d.
 */
package unnamed;

public final class SuspendContinuation extends rb0 {
   Object L$0;
   int label;
   Object result;
   final fu this$0;

   public SuspendContinuation(fu owner, rb0 continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Stores the result and sets the top bit of label, keeping its other bits, before
      // re-entering d with this object.
      this.label |= Integer.MIN_VALUE;
      return this$0.d(null, this);
   }
}
