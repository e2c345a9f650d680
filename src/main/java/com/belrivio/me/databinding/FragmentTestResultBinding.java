/*
 * Inflates fragment_test_result and looks up a back view, a title, a score, a result text and two
 * buttons once by id. inflate is the only way to get an instance, because the constructor is
 * private.
 */
package com.belrivio.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivio.me.R;

/**
 * View binding of fragment_test_result: a test's score and result text.
 */
public final class FragmentTestResultBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final TextView titleText;
    /**
     * The score and result texts are separate TextViews, filled in by whoever holds this binding.
     */
    public final TextView scoreText;
    public final TextView resultText;
    /**
     * retestButton and backToListButton are only looked up here; their click handling is set
     * elsewhere.
     */
    public final Button retestButton;
    public final Button backToListButton;

    private FragmentTestResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        titleText = rootView.findViewById(R.id.title_text);
        scoreText = rootView.findViewById(R.id.score_text);
        resultText = rootView.findViewById(R.id.result_text);
        retestButton = rootView.findViewById(R.id.retest_button);
        backToListButton = rootView.findViewById(R.id.back_to_list_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root takes the parent's layout params and is added only when attachToParent is true. In
     * that case parent must not be null, or addView throws.
     */
    public static FragmentTestResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_test_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTestResultBinding((LinearLayout) root);
    }
}
