/*
 * Hands openConnection to the handler registered for the URI's scheme, or returns null if there is
 * none; the lock guards only the read of the schemes map reference.
 */
package unnamed;

import java.net.URI;
import java.util.Map;

public final class SchemeRouter extends AnalyticsTracker {
  public final SchemeState state;

  public SchemeRouter(SchemeState state) {
    this.state = state;
  }

  @Override
  public final Connection openConnection(URI uri, ConnectionOptions options) {
    Map schemes;
    synchronized (state) {
      schemes = state.schemes;
    }
    AnalyticsTracker handler = (SchemeHandler) schemes.get(uri.getScheme());
    return handler != null ? handler.openConnection(uri, options) : null;
  }
}
