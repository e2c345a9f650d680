/*
 * An error carrying the concurrent-playback-unsupported reason and a fixed message, with null
 * passed as the last base argument.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class ConcurrentPlaybackError extends BaseError {
   public ConcurrentPlaybackError() {
      super(Sdk$SDKError.Reason.CONCURRENT_PLAYBACK_UNSUPPORTED, "Concurrent playback not supported", null);
   }
}
