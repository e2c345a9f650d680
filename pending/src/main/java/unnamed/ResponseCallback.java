package unnamed;

import java.io.IOException;

/** Receives the response or the failure of a call. */
public interface ResponseCallback {
  void onFailure(jt call, IOException e);

  /**
   * onResponse may throw IOException; onFailure receives one instead.
   */
  void onResponse(jt call, es3 response) throws IOException;
}
