/*
 * Holds the Christmas sticker screen's views as final fields. The constructor fills them once from
 * its nine arguments, in order, and does no lookups or checks itself.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrivio.me.weight.ChristmasView;

/**
 * View binding of fragment_christmas, the Christmas sticker screen; bottomBar is its title bar.
 */
public final class FragmentChristmasBinding {
    public final LinearLayout rootLayout;
    public final AppCompatImageView ivButton1;
    public final AppCompatImageView ivButton2;
    public final AppCompatImageView ivTouchArea;
    public final AppCompatImageView ivButton4;
    public final AppCompatImageView ivPreview;
    /**
     * The title bar is a nested binding, so its own views are reached through its fields.
     */
    public final HoroscopeDetailsListBinding bottomBar;
    public final ChristmasView christmasView;
    public final RelativeLayout contentLayout;

    /**
     * Five AppCompatImageView arguments come one after another, so swapping two of them still
     * compiles and silently swaps the buttons, the touch area or the preview.
     */
    public FragmentChristmasBinding(LinearLayout rootLayout, AppCompatImageView ivButton1, AppCompatImageView ivButton2,
            AppCompatImageView ivTouchArea, AppCompatImageView ivButton4, AppCompatImageView ivPreview,
            HoroscopeDetailsListBinding bottomBar, ChristmasView christmasView, RelativeLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.ivButton1 = ivButton1;
        this.ivButton2 = ivButton2;
        this.ivTouchArea = ivTouchArea;
        this.ivButton4 = ivButton4;
        this.ivPreview = ivPreview;
        this.bottomBar = bottomBar;
        this.christmasView = christmasView;
        this.contentLayout = contentLayout;
    }
}
