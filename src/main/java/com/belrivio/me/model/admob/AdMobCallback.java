package com.belrivio.me.model.admob;

/**
 * Groups three nested listener interfaces, for insert, rewarded and app-open ads, whose
 * argument-free methods report a missing, failed, closed or completed outcome.
 */
public interface AdMobCallback {
    interface insertCallback {
        void noInsertAd();

        void closeInsertAd();
    }

    interface rewardedCallback {
        void noRewardedAd();

        void rewardedFailure();

        void rewardedComplete();
    }

    interface appOpenCallback {
        void appOpenAdFailed();

        void appOpenAdClosed();
    }
}
