package unnamed;

/** Forwards the throwable to the wrapped callback. */
public final class CallbackErrorHandler extends ny1 {

  public final gt1 callback;

  public CallbackErrorHandler(gt1 callback) {
    this.callback = callback;
  }

  @Override
  public final void b(Throwable th) {
    // Passes the throwable unchanged; nothing is caught or logged here.
    callback.b(th);
  }
}
