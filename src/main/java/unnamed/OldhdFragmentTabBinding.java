/*
 * Holds eight views of one screen as public final fields, one of them the nested binding of an
 * included top bar; the constructor only stores the references it is passed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of the HD ageing tab screen (fragment_oldhd_tab), checked one by one in onViewCreated.
 */
public final class OldhdFragmentTabBinding {
    public final AppCompatImageView ivResult;
    public final AppCompatImageView title;
    public final AppCompatImageView saveCard;
    public final AppCompatImageView ivSource;
    /**
     * A nested binding, not a View, so the top bar's own views are reached through its fields.
     */
    public final HoroscopeDetailsListBinding topBarLayout;
    public final TabLayout tabLayout;
    public final View tabDivider;
    public final TextView tvStatus;

    /**
     * The first four parameters share a type, so only their order at the call site decides which
     * field gets which view.
     */
    public OldhdFragmentTabBinding(AppCompatImageView ivResult, AppCompatImageView title, AppCompatImageView saveCard,
                                   AppCompatImageView ivSource, HoroscopeDetailsListBinding topBarLayout,
                                   TabLayout tabLayout, View tabDivider, TextView tvStatus) {
        this.ivResult = ivResult;
        this.title = title;
        this.saveCard = saveCard;
        this.ivSource = ivSource;
        this.topBarLayout = topBarLayout;
        this.tabLayout = tabLayout;
        this.tabDivider = tabDivider;
        this.tvStatus = tvStatus;
    }
}
