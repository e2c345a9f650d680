/*
 * Inflates fragment_test_list and looks up a back view, a category container, a RecyclerView and
 * three state views once by id. inflate is the only way to get an instance, because the
 * constructor is private.
 */
package com.belrivio.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.R;

/**
 * View binding of fragment_test_list: the list of personality tests by category.
 */
public final class FragmentTestListBinding {
    private final LinearLayout rootView;
    public final View backButton;
    /**
     * Typed as ViewGroup, so category views can be added to it.
     */
    public final ViewGroup categoryContainer;
    public final RecyclerView recyclerView;
    /**
     * The loading, error and empty views are plain Views. Which one is visible is decided by the
     * caller, not here.
     */
    public final View loadingView;
    public final View errorView;
    public final View emptyView;

    private FragmentTestListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        categoryContainer = rootView.findViewById(R.id.category_container);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        errorView = rootView.findViewById(R.id.error_view);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTestListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with the parent's layout params and is added only when
        // attachToParent is true. In that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_test_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTestListBinding((LinearLayout) root);
    }
}
