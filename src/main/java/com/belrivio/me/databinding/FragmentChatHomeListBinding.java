/*
 * Holds the views under a LinearLayout root, each looked up once by id in the constructor: the
 * title bar wrapped in its own binding, and nine option views. bind casts the view it is given to
 * LinearLayout, so it must be passed the layout's root.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.belrivio.me.R;

import unnamed.HoroscopeDetailsListBinding;

/**
 * View binding of fragment_chat_home_list: the title bar and the nine recommended chatbots.
 */
public final class FragmentChatHomeListBinding {
    private final LinearLayout rootView;
    public final HoroscopeDetailsListBinding toolbar;
    /**
     * Each option is a plain View. It is null if its id is not under the root, because
     * findViewById returns null.
     */
    public final View option1;
    public final View option2;
    public final View option3;
    public final View option4;
    public final View option5;
    public final View option6;
    public final View option7;
    public final View option8;
    public final View option9;

    private FragmentChatHomeListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The title_bar view is handed to HoroscopeDetailsListBinding.bind, so toolbar is a nested
        // binding and not a View.
        toolbar = HoroscopeDetailsListBinding.bind(rootView.findViewById(R.id.title_bar));
        option1 = rootView.findViewById(R.id.option1);
        option2 = rootView.findViewById(R.id.option2);
        option3 = rootView.findViewById(R.id.option3);
        option4 = rootView.findViewById(R.id.option4);
        option5 = rootView.findViewById(R.id.option5);
        option6 = rootView.findViewById(R.id.option6);
        option7 = rootView.findViewById(R.id.option7);
        option8 = rootView.findViewById(R.id.option8);
        option9 = rootView.findViewById(R.id.option9);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException for a root that is not a LinearLayout.
     */
    public static FragmentChatHomeListBinding bind(View view) {
        return new FragmentChatHomeListBinding((LinearLayout) view);
    }
}
