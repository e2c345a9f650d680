/*
 * Inflates fragment_test_question and looks up a back view, a progress text, a question text, an
 * options group and two buttons once by id. inflate is the only way to get an instance, because
 * the constructor is private.
 */
package com.belrivio.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivio.me.R;

/**
 * View binding of fragment_test_question: one question of a test and its options.
 */
public final class FragmentTestQuestionBinding {
    private final LinearLayout rootView;
    public final View btnBack;
    public final TextView tvProgress;
    public final TextView tvQuestion;
    /**
     * The options sit in a RadioGroup, so at most one RadioButton child is checked at a time.
     */
    public final RadioGroup rgOptions;
    /**
     * btnNext and btnAction are separate buttons. What each one does is set by the caller.
     */
    public final Button btnNext;
    public final Button btnAction;

    private FragmentTestQuestionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btn_back);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        tvQuestion = rootView.findViewById(R.id.tv_question);
        rgOptions = rootView.findViewById(R.id.rg_options);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnAction = rootView.findViewById(R.id.btn_action);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root takes the parent's layout params but is attached only when attachToParent is true.
     * In that case parent must not be null.
     */
    public static FragmentTestQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_test_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTestQuestionBinding((LinearLayout) root);
    }
}
