/*
 * Holds the views under a LinearLayout root, each looked up once by id in the constructor. These
 * are the title bar as a nested binding, a banner, three image buttons and a sign icon. bind casts
 * its argument, so it must be given the layout's root.
 */
package com.belrivio.me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrivio.me.R;

import unnamed.HoroscopeDetailsListBinding;

/**
 * View binding of fragment_choose_horoscope, the love-match sign choice.
 */
public final class FragmentChooseHoroscopeBinding {
    private final LinearLayout rootView;
    public final HoroscopeDetailsListBinding headerBinding;
    public final View bannerView;
    public final ImageView secondButton;
    public final ImageView thirdButton;
    public final ImageView horoscopeIcon;
    public final ImageView confirmButton;

    private FragmentChooseHoroscopeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The title_bar view becomes its own HoroscopeDetailsListBinding, not a plain View.
        headerBinding = HoroscopeDetailsListBinding.bind(rootView.findViewById(R.id.title_bar));
        bannerView = rootView.findViewById(R.id.banner_view);
        secondButton = rootView.findViewById(R.id.second_button);
        thirdButton = rootView.findViewById(R.id.third_button);
        horoscopeIcon = rootView.findViewById(R.id.horoscope_icon);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout makes the cast throw ClassCastException.
     */
    public static FragmentChooseHoroscopeBinding bind(View view) {
        return new FragmentChooseHoroscopeBinding((LinearLayout) view);
    }
}
