/*
 * Passes the stored request to the static b method of one of three loader classes, picked by the
 * integer given at construction, so the call happens whenever something runs this Runnable.
 */
package unnamed;

import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoaderTask implements Runnable {
    public final int loaderType;
    public final com.ironsource.bm request;

    public AdLoaderTask(com.ironsource.bm request, int i) {
        this.loaderType = i;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.loaderType;
        com.ironsource.bm request = this.request;
        // 0 picks the banner loader and 1 the interstitial loader; any other value, such as 2 or
        // -1, picks the rewarded loader.
        switch (i) {
            case 0:
                BannerAdLoader.b(request);
                break;
            case 1:
                InterstitialAdLoader.b(request);
                break;
            default:
                RewardedAdLoader.b(request);
                break;
        }
    }
}
