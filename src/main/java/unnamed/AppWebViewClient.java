package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView client of the privacy (0) and terms (1) pages: the local page stays in the view,
 * and a web link on it opens in the browser.
 */
public final class AppWebViewClient extends WebViewClient {
    public final Activity activity;
    public final int kind;

    public AppWebViewClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * This overload is only called from API level 24.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // file: URLs are the local page, so returning false lets the WebView load them itself.
        if ("file".equals(uri.getScheme())) {
            return false;
        }
        // Any other scheme goes to an outside app; with no app for it the link is dropped, and
        // returning true still keeps it out of the WebView.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }
}
