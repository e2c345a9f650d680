/*
 * Loggable exception tagged with the ASSET_RESPONSE_DATA_ERROR code, carrying the given message
 * and no cause.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class AssetResponseDataException extends LoggableException {
   public AssetResponseDataException(String message) {
      super(Sdk$SDKError.b.ASSET_RESPONSE_DATA_ERROR, message, (Throwable)null);
   }
}
