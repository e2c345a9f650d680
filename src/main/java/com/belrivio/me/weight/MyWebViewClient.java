package com.belrivio.me.weight;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so the WebView client does not keep a closed activity alive.
 */
public class MyWebViewClient extends WebViewClient {
    private final WeakReference<Activity> mActivityRef;

    public MyWebViewClient(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Check if the URL is a "mailto:" link
        if (url.startsWith("mailto:")) {
            Activity activity = mActivityRef.get();
            // If the activity has been collected, the link falls through to the WebView.
            if (activity != null) {
                // Parse the email details from the "mailto:" URL
                MailTo mailTo = MailTo.parse(url);

                // Create an Intent to send the email
                try {
                    // The recipient travels in the sendto URI; cc, subject and body are copied
                    // into extras.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                    intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;
            }
        }

        return false;  // Let the WebView handle the URL
    }
}
