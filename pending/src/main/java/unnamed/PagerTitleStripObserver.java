/*
 * Connects ViewPager events to a PagerTitleStrip: adapter swaps, adapter data changes, page
 * scrolls and selections each call into the strip. onChanged and onPageSelected make the same two
 * calls on the current item, but onPageSelected does so only when the last reported scroll state
 * is 0, so pages that are still moving are left to onPageScrolled.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerTitleStripObserver extends DataSetObserver implements PageChangeCallback, AdapterChangeCallback {
    public final PagerTitleStrip strip;
    /**
     * Most recent value from onPageScrollStateChanged; starts at 0.
     */
    public int scrollState;


    public PagerTitleStripObserver(PagerTitleStrip pagerTitleStrip) {
        this.strip = pagerTitleStrip;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2) {
        this.strip.a(pagerAdapter, pagerAdapter2);
    }

    @Override
    public final void onChanged() {
        float f;
        PagerTitleStrip pagerTitleStrip = this.strip;
        pagerTitleStrip.b(pagerTitleStrip.b.getCurrentItem(), this.strip.b.getAdapter());
        float f2 = this.strip.g;
        // A negative strip.g is clamped to 0 before it is passed to strip.c.
        if (f2 >= 0.0f) {
            f = f2;
        } else {
            f = 0.0f;
        }
        this.strip.c(this.strip.b.getCurrentItem(), f, true);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        this.scrollState = i;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Past halfway the next index is used; for example, position 2 with offset 0.7 passes
        // index 3 to strip.c, still with 0.7.
        if (f > 0.5f) {
            i++;
        }
        this.strip.c(i, f, false);
    }

    @Override
    public final void onPageSelected(int i) {
        float f;
        if (this.scrollState == 0) {
            PagerTitleStrip pagerTitleStrip = this.strip;
            pagerTitleStrip.b(pagerTitleStrip.b.getCurrentItem(), this.strip.b.getAdapter());
            float f2 = this.strip.g;
            if (f2 >= 0.0f) {
                f = f2;
            } else {
                f = 0.0f;
            }
            this.strip.c(this.strip.b.getCurrentItem(), f, true);
        }
    }
}
