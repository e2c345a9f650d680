/*
 * Exception logged as an evaluate-JavaScript-failed error; the error text becomes the message, and
 * a null one throws NullPointerException.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;
import java.util.Objects;

public final class JavascriptEvaluationException extends LoggableException {
    public JavascriptEvaluationException(String error) {
        super((Sdk$SDKError.b)((Object)Sdk$SDKError.b.EVALUATE_JAVASCRIPT_FAILED), (String)Objects.requireNonNull(error), null);
    }
}
