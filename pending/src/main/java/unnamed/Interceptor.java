/*
 * Contract for named interceptors that build an InterceptedCall from a request and a chain.
 */
package unnamed;

public abstract class Interceptor {
  public abstract String getName();

  public abstract InterceptedCall createCall(RequestInfo originalRequest, InterceptorChain chain);
}
