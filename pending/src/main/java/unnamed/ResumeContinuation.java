/*
 * Callback that resumes the held continuation with Unit whenever it is invoked, ignoring its
 * argument, and returns Unit.
 */
package unnamed;

public final class ResumeContinuation extends BaseLambda implements BooleanCallback {
   final CancellableContinuationHandle continuation;

   public ResumeContinuation(CancellableContinuationHandleImpl continuation) {
      super(1);
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object throwable) {
      CancellableContinuationHandle $this$resume = continuation;
      Unit u = Unit.INSTANCE;
      $this$resume.resumeWith(u);
      return u;
   }
}
