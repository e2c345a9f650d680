package unnamed;

import android.view.View;

import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.old.DetectFragment;

/**
 * Posted tasks of the old-age result screen: 0 draws the eye to the HD entry icon a while after the
 * screen came in, 1 writes the tab-change count, 3 returns home after the back press.
 */
public final class DetectRunnable implements Runnable {
    public final DetectFragment fragment;
    public final int kind;

    public DetectRunnable(DetectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DetectFragment f = fragment;
        switch (kind) {
            case 0:
                f.hideRunnable = null;
                View anchor = f.animationAnchor;
                if (anchor != null) {
                    anchor.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300)
                            .withEndAction(() -> anchor.animate().scaleX(1f).scaleY(1f).setDuration(300));
                }
                return;
            case 1:
                f.sp.edit().putInt("tablayout_count", f.tabChangeCount).commit();
                return;
            default:
                if (f.isAdded()) {
                    f.popTo(HomeFragment.class, false);
                }
        }
    }
}
