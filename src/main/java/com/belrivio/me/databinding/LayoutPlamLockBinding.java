/*
 * Binds a layout whose root is a RelativeLayout. bind casts the view, and the constructor looks up
 * four children by id into public final fields typed as plain View, so callers cast them to use
 * any widget-specific methods.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrivio.me.R;

/**
 * View binding of layout_plam_lock: the lock over a result, opened by a rewarded ad or a
 * subscription.
 */
public final class LayoutPlamLockBinding {
    private final RelativeLayout rootView;
    public final View rl;
    public final View adView;
    public final View subscribe;
    public final View ivRewarded;

    private LayoutPlamLockBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        rl = rootView.findViewById(R.id.rl);
        adView = rootView.findViewById(R.id.ad_view);
        subscribe = rootView.findViewById(R.id.subscribe);
        ivRewarded = rootView.findViewById(R.id.iv_rewarded);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutPlamLockBinding bind(View view) {
        // The cast throws ClassCastException when the view is not a RelativeLayout.
        return new LayoutPlamLockBinding((RelativeLayout) view);
    }
}
