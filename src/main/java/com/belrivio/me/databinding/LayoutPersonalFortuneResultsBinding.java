/*
 * Binds the views of a layout whose root is a NestedScrollView. bind casts the given view to
 * NestedScrollView, and the constructor looks up each child by id once, keeping it in a public
 * final field for callers to read.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.belrivio.me.R;

/**
 * View binding of layout_personal_fortune_results: the personal report and its share button.
 */
public final class LayoutPersonalFortuneResultsBinding {
    private final NestedScrollView rootView;
    public final NestedScrollView nsvContainer;
    public final LinearLayout heartContent;
    public final TextView tvPlanetSatellite;
    public final TextView hrTitle1;
    public final TextView lrTitle2;
    public final TextView tvGeneratedInfo;
    public final TextView heartVoteTextView;
    public final TextView tvReport;
    public final TextView tvShare;

    private LayoutPersonalFortuneResultsBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        // nsvContainer is the root itself, not a child found by id, so nsvContainer and getRoot()
        // give the same view.
        nsvContainer = rootView;
        heartContent = rootView.findViewById(R.id.heart_content);
        tvPlanetSatellite = rootView.findViewById(R.id.tv_planet_satellite);
        hrTitle1 = rootView.findViewById(R.id.hr_title1);
        lrTitle2 = rootView.findViewById(R.id.lr_title2);
        tvGeneratedInfo = rootView.findViewById(R.id.tv_generated_info);
        heartVoteTextView = rootView.findViewById(R.id.heart_vote_text_view);
        tvReport = rootView.findViewById(R.id.tv_report);
        tvShare = rootView.findViewById(R.id.tv_share);
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LayoutPersonalFortuneResultsBinding bind(View view) {
        // The cast throws ClassCastException when the view is not a NestedScrollView. findViewById
        // returns null for an id the view tree lacks, so any looked-up field may be null.
        return new LayoutPersonalFortuneResultsBinding((NestedScrollView) view);
    }
}
