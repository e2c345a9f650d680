package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.util.Utils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * The life guide dialog of the home screen: its dismissal is recorded once in the shared flag, and
 * a tapped card is reported and opens the screen its tag names (a HomeAdRouter destination), unless
 * the dialog is already closing.
 */
public final class LifeGuideListener implements DialogInterface.OnDismissListener, DialogClickListener {
    public final HomeFragment fragment;
    public final Ref.BooleanRef dismissed;

    /** The screen of each card's tag, as HomeAdRouter's destination. */
    private static final Map<String, Integer> DESTINATIONS = new HashMap<>();

    static {
        // Tags and destinations pair up by index; both arrays must keep the same length and order.
        String[] tags = {"faceswap", "love", "oldhd", "cartoon", "test", "horoscope", "palm", "age",
                "baby", "beauty", "old", "ethnic", "young"};
        int[] destinations = {0, 1, 3, 6, 9, 23, 13, 14, 16, 17, 20, 21, 22};
        for (int i = 0; i < tags.length; i++) {
            DESTINATIONS.put(tags[i], destinations[i]);
        }
    }

    public LifeGuideListener(HomeFragment fragment, Ref.BooleanRef dismissed) {
        this.fragment = fragment;
        this.dismissed = dismissed;
    }

    public LifeGuideListener(Ref.BooleanRef dismissed, HomeFragment fragment) {
        this(fragment, dismissed);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is shared, so only the first dismissal is reported.
        if (dismissed.element) {
            return;
        }
        dismissed.element = true;
        Utils.event(fragment.getContext(), "life_guide_dialog_dismiss");
    }

    @Override
    public void onClick(BaseDialogFragment dialogFragment, View v) {
        // Taps after a dismissal are ignored, so a closing dialog opens nothing.
        if (dismissed.element) {
            return;
        }
        Utils.event(fragment.getContext(), "life_guide_dialog_click");
        // The dialog closes whether or not the tag names a screen.
        dialogFragment.dismiss();
        // String.valueOf turns a missing tag into "null", which has no entry, so an untagged card
        // opens nothing.
        Integer destination = DESTINATIONS.get(String.valueOf(v.getTag()));
        if (destination != null) {
            new HomeAdRouter(fragment, destination).onNext();
        }
    }
}
