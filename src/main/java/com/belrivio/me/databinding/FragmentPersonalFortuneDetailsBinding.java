/*
 * Holds the views under a RelativeLayout root, each looked up once by id in the constructor. These
 * are a back view, a progress bar, and two nested bindings: the report (eR) and the lock layout
 * (adLayout). bind casts its argument, so it must be given the layout's root.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belrivio.me.R;

/**
 * View binding of fragment_personal_fortune_details: the report (eR) behind the ad lock
 * (adLayout).
 */
public final class FragmentPersonalFortuneDetailsBinding {
    private final RelativeLayout rootView;
    public final View back;
    public final ProgressBar progressBar;
    /**
     * The e_r view is bound by LayoutPersonalFortuneResultsBinding, so its children are reached
     * through eR.
     */
    public final LayoutPersonalFortuneResultsBinding eR;
    /**
     * The ad_layout view is bound by LayoutPlamLockBinding in the same way.
     */
    public final LayoutPlamLockBinding adLayout;

    private FragmentPersonalFortuneDetailsBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        progressBar = rootView.findViewById(R.id.progress_bar);
        eR = LayoutPersonalFortuneResultsBinding.bind(rootView.findViewById(R.id.e_r));
        adLayout = LayoutPlamLockBinding.bind(rootView.findViewById(R.id.ad_layout));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a RelativeLayout makes the cast throw ClassCastException.
     */
    public static FragmentPersonalFortuneDetailsBinding bind(View view) {
        return new FragmentPersonalFortuneDetailsBinding((RelativeLayout) view);
    }
}
