/*
 * Narrows id1 to callbacks that each receive a com.vungle.ads.a: clicked, ended, impression, left
 * the application, loaded, started, and failed to load or play, each failure with a gx4.
 */
package unnamed;

public interface VungleAdListener extends id1 {
   @Override
   void onAdClicked(com.vungle.ads.a ad);

   @Override
   void onAdEnd(com.vungle.ads.a ad);

   @Override
   void onAdFailedToLoad(com.vungle.ads.a ad, gx4 error);

   @Override
   void onAdFailedToPlay(com.vungle.ads.a ad, gx4 error);

   @Override
   void onAdImpression(com.vungle.ads.a ad);

   @Override
   void onAdLeftApplication(com.vungle.ads.a ad);

   @Override
   void onAdLoaded(com.vungle.ads.a ad);

   @Override
   void onAdStart(com.vungle.ads.a ad);
}
