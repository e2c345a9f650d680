/*
 * Inflates fragment_test_detail and looks up its back button, title, description, question count
 * and start button once by id. inflate is the only way to get an instance, because the constructor
 * is private.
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
 * View binding of fragment_test_detail: one test's title, description and question count.
 */
public final class FragmentTestDetailBinding {
    private final LinearLayout rootView;
    /**
     * Typed as a plain View, so any view type in the layout works as the back control.
     */
    public final View backButton;
    public final TextView testTitle;
    public final TextView testDescription;
    public final TextView questionsCount;
    public final Button startButton;

    private FragmentTestDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        testTitle = rootView.findViewById(R.id.test_title);
        testDescription = rootView.findViewById(R.id.test_description);
        questionsCount = rootView.findViewById(R.id.questions_count);
        startButton = rootView.findViewById(R.id.start_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTestDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent but not attached to it, so the root gets
        // layout params for that parent's type. It is added by hand only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_test_detail, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentTestDetailBinding((LinearLayout) root);
    }
}
