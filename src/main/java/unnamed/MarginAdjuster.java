/*
 * Sets the bottom margin of a popup's continue button from the screen height in pixels. Both
 * branches run the same steps and differ only in the log message; action 0 also logs the height.
 * The height falls back to 1920 when the popup's context, resources or display metrics are null.
 * Nothing changes when the button's layout params are not margin params.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;

public final class MarginAdjuster implements Runnable {
    public final int action;
    public final AppCompatTextView continueButton;
    public final AwardTwoPopupwindow popup;

    public MarginAdjuster(AppCompatTextView continueButton, AwardTwoPopupwindow popup, int action) {
        this.action = action;
        this.continueButton = continueButton;
        this.popup = popup;
    }

    @Override
    public final void run() {
        // The fallback 1920 lands in the middle tier, so a missing context gives a margin of 120.
        int screenHeight = 1920;
        int bottomMarginPx = 160;
        AwardTwoPopupwindow awardTwoPopupwindow = this.popup;
        switch (action) {
            case 0:
                ViewGroup.LayoutParams layoutParams = continueButton.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    Context context = awardTwoPopupwindow.context;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                            if (displayMetrics != null) {
                                screenHeight = displayMetrics.heightPixels;
                            }
                        }
                    }
                    // Tiers: below 1600 gives 80, 1600 to 2399 gives 120, and 2400 or more keeps
                    // 160; for example, heightPixels 2340 gives 120.
                    if (screenHeight < 1600) {
                        bottomMarginPx = 80;
                    } else if (screenHeight < 2400) {
                        bottomMarginPx = 120;
                    }
                    // bottomMargin is in pixels, and the tier value is assigned without density
                    // scaling.
                    marginLayoutParams.bottomMargin = bottomMarginPx;
                    continueButton.setLayoutParams(marginLayoutParams);
                    continueButton.requestLayout();
                    Log.d("AwardTwoPopupwindow", "调整继续按钮边距: bottomMargin=" + bottomMarginPx + "dp, screenHeight=" + screenHeight);
                    return;
                }
                return;
            default:
                ViewGroup.LayoutParams layoutParams2 = continueButton.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                if (marginLayoutParams2 != null) {
                    Context context2 = awardTwoPopupwindow.context;
                    if (context2 != null) {
                        Resources resources2 = context2.getResources();
                        if (resources2 != null) {
                            DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
                            if (displayMetrics2 != null) {
                                screenHeight = displayMetrics2.heightPixels;
                            }
                        }
                    }
                    // Same tiers and fallback as action 0.
                    if (screenHeight < 1600) {
                        bottomMarginPx = 80;
                    } else if (screenHeight < 2400) {
                        bottomMarginPx = 120;
                    }
                    marginLayoutParams2.bottomMargin = bottomMarginPx;
                    continueButton.setLayoutParams(marginLayoutParams2);
                    continueButton.requestLayout();
                    Log.d("AwardTwoPopupwindow", "刷新后调整继续按钮边距: bottomMargin=" + bottomMarginPx + "dp");
                    return;
                }
                return;
        }
    }
}
