package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.util.Utils;

import kotlin.jvm.internal.Ref;

/**
 * The life guide dialog of the home screen: its dismissal is recorded once in the shared flag, and
 * a click on its buttons is reported and closes it, unless it is already closing.
 */
public final class LifeGuideListener implements DialogInterface.OnDismissListener, DialogClickListener {
    public final HomeFragment fragment;
    public final Ref.BooleanRef dismissed;

    public LifeGuideListener(HomeFragment fragment, Ref.BooleanRef dismissed) {
        this.fragment = fragment;
        this.dismissed = dismissed;
    }

    public LifeGuideListener(Ref.BooleanRef dismissed, HomeFragment fragment) {
        this(fragment, dismissed);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissed.element) {
            return;
        }
        dismissed.element = true;
        Utils.event(fragment.getContext(), "life_guide_dialog_dismiss");
    }

    @Override
    public void onClick(BaseDialogFragment dialogFragment, View v) {
        if (dismissed.element) {
            return;
        }
        Utils.event(fragment.getContext(), "life_guide_dialog_click");
        dialogFragment.dismiss();
    }
}
