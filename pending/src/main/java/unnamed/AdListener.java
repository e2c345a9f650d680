/*
 * Declares the callbacks an ad's lifecycle reports, each given the BaseAd involved; the two
 * failure callbacks also receive a VungleError.
 */
package unnamed;

import com.vungle.ads.BaseAd;

public interface AdListener {
    void onAdClicked(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError error);

    void onAdFailedToPlay(BaseAd baseAd, VungleError error);

    void onAdImpression(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdLoaded(BaseAd baseAd);

    void onAdStart(BaseAd baseAd);
}
