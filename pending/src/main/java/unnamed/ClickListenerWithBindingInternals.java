/*
 * Routes a view click to one of several handlers chosen by the integer type fixed at construction.
 * The target and argument are stored as plain Objects and cast inside onClick to the classes that
 * type calls for. A target or argument that does not match its type fails with ClassCastException
 * on the first click, not when the listener is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ad.manager.model.bean.AdDetail;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.model.test.Test;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment;
import com.belrivio.me.ui.dialog.VipTwoPopupWindow;
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment;
import com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment;
import com.belrivio.me.ui.oldhd.OldHDFragmentTab;
import com.belrivio.me.ui.test.TestListAdapter;
import com.belrivio.me.ui.young.YoungFragment;
import com.belrivio.me.util.ClickUtil;

import java.io.File;

/**
 * The cases of ClickListenerWithBinding that no app code builds: item clicks that the screens set
 * as their own listeners, and a library's default. They do not compile here and wait as they were.
 */
public final class ClickListenerWithBindingInternals implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Only 0, 1, 3, 5, 6 and 9 have their own cases; 2, 4, 7, 8 and
     * every other value reach the default branch.
     */
    public final int type;
    /**
     * The object whose handler is called, for example the fragment or view holder that owns the
     * clicked item.
     */
    public final Object target;
    /**
     * Per-item data handed to the handler with the target, such as the item's binding, an AdDetail
     * or a Test.
     */
    public final Object argument;

    public ClickListenerWithBindingInternals(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // The final fields are copied into locals once, so every branch reads the same values.
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                BeautySelectFragment.onItemClicked((BeautySelectFragment) target, (BeautySelectBinding) argument, view);
                return;
            case 1:
                CartoonFragment.onItemClicked((CartoonFragment) target, (CartoonBinding) argument, view);
                return;
            case 3:
                // Unlike the other cases, the ad-click handler receives only the target and the
                // AdDetail, not the clicked view.
                ChooseHoroscopeFragment.onAdClicked((ChooseHoroscopeFragment) target, (AdDetail) argument);
                return;
            case 5:
                OldHDFragmentTab.onItemClicked((OldHDFragmentTab) target, (OldHDBinding) argument, view);
                return;
            case 6:
                TestListAdapter.TestViewHolder.onTestClicked((TestListAdapter.TestViewHolder) target, (Test) argument, view);
                return;
            case 9:
                YoungFragment.onItemClicked((YoungFragment) target, (YoungBinding) argument, view);
                return;
            default:
                // Every type without its own case lands here, so target and argument must be the
                // SDK's own types even for unlisted numbers such as 2 or 4.
                com.ironsource.uh.b((com.ironsource.uh) target, (com.ironsource.uh.b) argument, view);
                return;
        }
    }
}
