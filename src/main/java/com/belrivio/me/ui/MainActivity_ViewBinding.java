/*
 * Binds MainActivity's rlHome layout and promotionButton fields to required views under a source
 * view, checking each view's type, and sets both fields back to null in unbind. No click listeners
 * are attached, and a second unbind is caught by the null target check.
 */
package com.belrivio.me.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import com.belrivio.me.weight.PromotionButton;

import unnamed.ThrowHelper;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        target.promotionButton = Utils.findRequiredViewAsType(source, R.id.promotion_button, "field 'promotionButton'", PromotionButton.class);
    }

    @Override
    public final void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            ThrowHelper.throwIllegalState("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.rlHome = null;
        target.promotionButton = null;
    }
}
