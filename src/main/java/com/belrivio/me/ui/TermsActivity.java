/*
 * Loads a bundled HTML asset into a WebView with JavaScript switched off and a white background,
 * using AppWebViewClient as its client. The back view finishes the activity. There is no
 * presenter, so initPresenter is left empty.
 */
package com.belrivio.me.ui;

import android.graphics.Color;
import android.webkit.WebView;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;

import unnamed.AppWebViewClient;

/**
 * The terms of service, a local page shown like the privacy policy, with a back button.
 */
public class TermsActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    public final void initPresenter() {
    }

    @Override
    public final void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new AppWebViewClient(this, 1));
        webView.setBackgroundColor(Color.WHITE);
        webView.loadUrl("file:///android_asset/html/terms.html");
    }
}
