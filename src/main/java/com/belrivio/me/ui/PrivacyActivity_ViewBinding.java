/*
 * Binds PrivacyActivity's webView field to the required WebView under a source view and wires the
 * back control to back() through a debouncing listener. unbind clears the field and detaches the
 * listener from the stored back view. Because target is nulled first, a second call is caught by
 * the null check and returns early.
 */
package com.belrivio.me.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.ThrowHelper;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    public View viewBack;

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public final void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) {
            ThrowHelper.throwIllegalState("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.webView = null;

        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
