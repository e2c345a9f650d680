/*
 * Runnable that passes a stored message string to an AppLovinBidTokenCollectionListener through
 * one of two static helpers on com.applovin.impl.l2, chosen by the kind given at construction.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenCallbackRunnable implements Runnable {
    public final int kind;
    public final AppLovinBidTokenCollectionListener listener;
    public final String message;

    public BidTokenCallbackRunnable(AppLovinBidTokenCollectionListener appLovinBidTokenCollectionListener, String str, int i) {
        this.kind = i;
        this.listener = appLovinBidTokenCollectionListener;
        this.message = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.message;
        AppLovinBidTokenCollectionListener appLovinBidTokenCollectionListener = this.listener;
        // Kind 0 calls l2.o; every other kind value falls through to l2.I, so only zero selects
        // the first path.
        switch (i) {
            case 0:
                com.applovin.impl.l2.o(appLovinBidTokenCollectionListener, str);
                return;
            default:
                com.applovin.impl.l2.I(appLovinBidTokenCollectionListener, str);
                return;

        }
    }
}
