/*
 * Runnable that defers a call on an ad view implementation. Type 0 calls the static
 * MaxAdViewImpl.d with the view and the stored v2 object, and every other type calls
 * MaxAdViewImpl.c with the same pair.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class MaxAdViewTask implements Runnable {
    public final int type;
    public final MaxAdViewImpl adView;
    public final com.applovin.impl.v2 scheduleRenderTask;

    public MaxAdViewTask(MaxAdViewImpl maxAdViewImpl,
                         com.applovin.impl.v2 ad,
                         int type) {
        this.type = type;
        this.adView = maxAdViewImpl;
        this.scheduleRenderTask = ad;
    }

    @Override
    public final void run() {
        int type = this.type;
        com.applovin.impl.v2 ad = this.scheduleRenderTask;
        MaxAdViewImpl maxAdViewImpl = this.adView;
        switch (type) {
            case 0:
                MaxAdViewImpl.d(maxAdViewImpl, ad);
                return;
            default:
                MaxAdViewImpl.c(maxAdViewImpl, ad);
                return;
        }
    }
}
