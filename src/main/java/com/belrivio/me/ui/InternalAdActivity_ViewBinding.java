/*
 * Connects InternalAdActivity's fields and click handlers to views found under a source view, and
 * undoes that link in unbind. The constructor looks up each view by id and stores the timer, icon,
 * name, description and close-button views on the target. It also wraps the close and install
 * views in debouncing listeners that call onClose and onInstall. The binding keeps those two
 * clickable views itself so unbind can detach their listeners.
 */
package com.belrivio.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.ThrowHelper;

public class InternalAdActivity_ViewBinding implements Unbinder {
    public InternalAdActivity target;

    public View viewClose;

    public View viewInstall;

    public InternalAdActivity_ViewBinding(final InternalAdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        // One lookup serves both the btClose field and the onClose listener, and the description
        // string names both, so an error for a missing view covers both uses.
        view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'onClose'");
        target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", Button.class);
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The install view is only clicked and never stored on the target, so only this binding
        // holds a reference to it.
        view = Utils.findRequiredView(source, R.id.bt_install, "method 'onInstall'");
        this.viewInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstall();
            }
        });
    }

    @Override
    public final void unbind() {
        InternalAdActivity target = this.target;
        // A second unbind finds target null, hands the message to ThrowHelper and returns before
        // clearing anything again.
        if (target == null) {
            ThrowHelper.throwIllegalState("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.tvTimer = null;
        target.btClose = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvDesc = null;

        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
        this.viewInstall.setOnClickListener(null);
        this.viewInstall = null;
    }
}
