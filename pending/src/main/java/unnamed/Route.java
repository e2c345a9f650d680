/*
 * Value type for one way to reach an address, through a proxy to a socket address; all three
 * fields take part in equals and hashCode.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
  public final Address address;
  public final Proxy proxy;
  public final InetSocketAddress socketAddress;

  public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    // A null socket address fails here, so hashCode can rely on it.
    socketAddress.getClass();
    this.address = address;
    this.proxy = proxy;
    this.socketAddress = socketAddress;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Route
        && ((Route) obj).address.equals(address)
        && ((Route) obj).proxy.equals(proxy)
        && NullCheckUtils.areEqual(((Route) obj).socketAddress, socketAddress);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + socketAddress.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Shows only the socket address.
    return "Route{" + socketAddress + "}";
  }
}
