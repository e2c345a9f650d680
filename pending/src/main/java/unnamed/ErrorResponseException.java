/*
 * Exception that keeps the request and the error result; its message has result.a.c and then the
 * full result text.
 */
package unnamed;

/** Thrown when an error response is received. */
public final class ErrorResponseException extends BaseIoException {
  private static final long serialVersionUID = 1;

  private final er0 request;
  private final ir0 result;

  public ErrorResponseException(er0 request, ir0 result) {
    super("Received " + result.a.c + ' ' + "error response\n" + result);
    this.request = request;
    this.result = result;
  }
}
