/*
 * Runnable that hands a WebView and a stored string to one of two static helpers on
 * com.applovin.impl.e8 when run.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewScriptRunnable implements Runnable {
    public final int kind;
    public final String script;
    public final WebView webView;

    public WebViewScriptRunnable(WebView webView, int i, String str) {
        this.kind = i;
        this.webView = webView;
        this.script = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.script;
        WebView webView = this.webView;
        // Kind 0 calls e8.e, and every other value calls e8.d; the choice is fixed for each
        // instance.
        switch (i) {
            case 0:
                com.applovin.impl.e8.e(webView, str);
                return;
            default:
                com.applovin.impl.e8.d(webView, str);
                return;

        }
    }
}
