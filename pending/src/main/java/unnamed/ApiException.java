/*
 * Exception for a call without a successful response, logged as an API-failed-status-code error
 * with a fixed prefix before the message.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class ApiException extends LoggableException {
    public ApiException(String message) {
        super((Sdk$SDKError.b)((Object)Sdk$SDKError.b.API_FAILED_STATUS_CODE), (String)ErrorLogger.concat("Failed to get a successful response: ", (String)message), null);
    }

    public ApiException(String message, int defaults, ConstructorMarker marker) {
        // Bit 1 of defaults replaces the message with null.
        this((defaults & 1) != 0 ? null : message);
    }

    public ApiException() {
        this(null, 1, null);
    }
}
