/*
 * Adapts the web view message handler interface to a bridge. The integer given at construction
 * picks, once and for all, which of the bridge's two handlers receives messages. The web view,
 * data accessor, URI, main-frame flag and reply proxy are passed through unchanged, and JSON
 * errors raised by the bridge propagate to the caller.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import org.json.JSONException;

public final class BridgeMessageDispatcher implements WebViewMessageHandler {
    public final WebViewBridgeInterface bridge;
    public final int kind;

    public BridgeMessageDispatcher(WebViewBridgeInterface webViewBridgeInterface, int i) {
        this.kind = i;
        this.bridge = webViewBridgeInterface;
    }

    @Override
    public final void onPostMessage(WebView webView, DataAccessor dataAccessor, Uri uri, boolean isMainFrame, ReplyProxy replyProxy) throws JSONException {
        // kind 0 forwards invocations, every other kind forwards callbacks
        switch (this.kind) {
            case 0:
                this.bridge.onHandleInvocation(webView, dataAccessor, uri, isMainFrame, replyProxy);
                return;
            default:
                this.bridge.onHandleCallback(webView, dataAccessor, uri, isMainFrame, replyProxy);
                return;
        }
    }
}
