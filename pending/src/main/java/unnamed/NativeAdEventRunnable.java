/*
 * Wraps a native-ad event in a Runnable so it runs on whatever thread executes it, passing the
 * stored ad and its info to one of two static LevelPlayNativeAd methods.
 */
package unnamed;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdEventRunnable implements Runnable {
   public final int eventType;
   public final LevelPlayNativeAd nativeAd;
   public final AdInfo adInfo;

   public NativeAdEventRunnable(LevelPlayNativeAd nativeAd, AdInfo adInfo, int eventType) {
      this.eventType = eventType;
      this.nativeAd = nativeAd;
      this.adInfo = adInfo;
   }

    @Override
    public final void run() {
        // Only event type 0 takes the first call; any other value, such as 1 or 7, goes to the
        // default branch.
        switch (this.eventType) {
            case 0:
                LevelPlayNativeAd.d(this.nativeAd, this.adInfo);
                return;
            default:
                LevelPlayNativeAd.f(this.nativeAd, this.adInfo);
                return;
        }
    }
}
