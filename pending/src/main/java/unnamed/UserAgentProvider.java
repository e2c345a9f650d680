/*
 * Looks up the default WebView user agent for the stored context and passes it to the callback. If
 * the lookup throws, the callback receives null instead, and an AndroidRuntimeException also logs
 * an error first.
 */
package unnamed;

import android.content.Context;
import android.util.AndroidRuntimeException;
import android.webkit.WebSettings;

public final class UserAgentProvider {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = UserAgentProvider.class.getSimpleName();
    private final Context context;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    public final void getUserAgent(ResultCallback callback) {
        try {
            callback.accept(WebSettings.getDefaultUserAgent(this.context));
        } catch (Exception e) {
            // Only AndroidRuntimeException gets the extra log line; every exception still reaches
            // the null callback below.
            if (e instanceof AndroidRuntimeException) {
                DeviceLog.Companion.error(TAG, "WebView could be missing here");
            }
            callback.accept(null);
        }
    }
}
