/*
 * Holds the views under a LinearLayout root, each looked up once by id in the constructor. These
 * are an ad container, the title bar as a nested binding, an image and name for each of two signs,
 * and six text views for indices and advice. bind casts its argument, so it must be given the
 * layout's root.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivio.me.R;

import unnamed.HoroscopeDetailsListBinding;

/**
 * View binding of horoscope_result, the love-match result.
 */
public final class HoroscopeResultBinding {
    private final LinearLayout rootView;
    /**
     * A plain View, so the layout may use any container type for it.
     */
    public final View adContainer;
    /**
     * The title_bar view becomes its own HoroscopeDetailsListBinding, like in the other horoscope
     * screens.
     */
    public final HoroscopeDetailsListBinding titleBar;
    /**
     * The first and second signs each get an ImageView and a TextView name.
     */
    public final ImageView firstImage;
    public final TextView firstName;
    public final ImageView secondImage;
    public final TextView secondName;
    /**
     * Three index texts come first: overall, mutual love and long life. Then come weights, love
     * advice and points of attention.
     */
    public final TextView allIndex;
    public final TextView loveEachOtherIndex;
    public final TextView longLifeIndex;
    public final TextView weights;
    public final TextView loveAdvice;
    public final TextView matterAttention;

    private HoroscopeResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        // The title bar is bound first, so its nested views are found under the same root as the
        // rest.
        titleBar = HoroscopeDetailsListBinding.bind(rootView.findViewById(R.id.title_bar));
        firstImage = rootView.findViewById(R.id.first_image);
        firstName = rootView.findViewById(R.id.first_name);
        secondImage = rootView.findViewById(R.id.second_image);
        secondName = rootView.findViewById(R.id.second_name);
        allIndex = rootView.findViewById(R.id.all_index);
        loveEachOtherIndex = rootView.findViewById(R.id.love_each_other_index);
        longLifeIndex = rootView.findViewById(R.id.long_life_index);
        weights = rootView.findViewById(R.id.weights);
        loveAdvice = rootView.findViewById(R.id.love_advice);
        matterAttention = rootView.findViewById(R.id.matter_attention);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout makes the cast throw ClassCastException.
     */
    public static HoroscopeResultBinding bind(View view) {
        return new HoroscopeResultBinding((LinearLayout) view);
    }
}
