/*
 * Keeps the suspended state of one collect call on the outer ChannelFlow (label, last result and
 * five spilled locals) so that collect can resume where it stopped.
 */
package unnamed;

public final class CollectContinuation extends ContinuationImpl {
   Object result;
   int label;
   Object spilled0;
   Object spilled1;
   Object spilled2;
   Object spilled3;
   Object spilled4;
   final ChannelFlow outer;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the next collect call as a resumption of this continuation
      // rather than a fresh call.
      this.label |= Integer.MIN_VALUE;
      // Reports suspension or the completed result of collect to the caller.
      return this.outer.collect(null, this);
   }

   public CollectContinuation(ChannelFlow outer, Continuation completion) {
      super(completion);
      this.outer = outer;
   }
}
