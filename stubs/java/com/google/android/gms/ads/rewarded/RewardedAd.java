// Stand-in for Google Mobile Ads' RewardedAd: always loads; shows as a full-screen "Ad" panel and pays one reward when it is watched to the end (tapped).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        onMain(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward is always 1 of type "reward", whatever the ad unit.
        showPanel(activity, () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
