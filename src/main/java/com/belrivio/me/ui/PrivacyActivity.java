/*
 * Shows a bundled HTML privacy page in a WebView, with a back control that closes the screen.
 * onCreate binds the views, then loads the page at once if WebViewOptimizer reports the main
 * thread responsive, or one second later if not. loadPrivacyPage configures the WebView before
 * loading the asset. onDestroy hands the view to WebViewOptimizer before the activity's own
 * teardown.
 */
package com.belrivio.me.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.util.WebViewOptimizer;

import unnamed.AppWebViewClient;
import unnamed.ErrorLogger2;

public class PrivacyActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public final void initPresenter() {
    }

    @OnClick({R.id.back})
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        if (WebViewOptimizer.INSTANCE.isMainThreadResponsive()) {
            loadPrivacyPage();
        } else {
            // The delayed load is posted to the main looper because WebView calls must run on the
            // UI thread; the wait is 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadPrivacyPage();
            }, 1000);
        }
    }
    
    public final void loadPrivacyPage() {
        try {
            WebSettings webSettings = webView.getSettings();
            // JavaScript stays off and mixed content is never allowed; setSafeBrowsingEnabled
            // exists only from API 26 onward, hence the version check.
            webSettings.setJavaScriptEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.setSafeBrowsingEnabled(false);
            }
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            
            webView.setWebViewClient(new AppWebViewClient(this, 0));
            
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            
            webView.setBackgroundColor(Color.WHITE);
            
            // A failure while clearing the cache is swallowed in its own try block so the page
            // still loads.
            try {
                webView.clearCache(true);
            } catch (Throwable ignored) {}
            
            webView.loadUrl("file:///android_asset/html/privacy.html");
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("WebView设置失败: "));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            WebViewOptimizer.INSTANCE.safeDestroyWebView(webView);
        }

        super.onDestroy();
    }
}
