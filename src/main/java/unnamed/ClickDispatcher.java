package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.weight.FloatingAdView;

/**
 * The bound clicks of the floating ad: 0 the ad row, 1 the close icon.
 */
public final class ClickDispatcher extends DebouncingOnClickListener {
    public final FloatingAdView target;
    public final int kind;

    public ClickDispatcher(FloatingAdView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * DebouncingOnClickListener drops clicks that follow too closely, so each burst reaches here
     * once. Any kind but 0 closes.
     */
    @Override
    public void doClick(View view) {
        if (kind == 0) {
            target.clickAd();
        } else {
            target.close();
        }
    }
}
