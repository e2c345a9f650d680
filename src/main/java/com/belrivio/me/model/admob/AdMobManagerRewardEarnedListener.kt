/*
 * Reward callback for a RewardedAd: it sets the manager's rewardState flag, then launches an IO
 * coroutine in the manager's scope that logs and reports the eCPM through Utils.onCallEcpm. The
 * value comes from the wrapper's valueMicros, while the ad unit ID and adapter name come from the
 * RewardedAd itself.
 */
package com.belrivio.me.model.admob

import android.app.Activity

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

import com.belrivio.me.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * RewardedAd 获得奖励监听器
 *
 * 标记奖励状态，并在后台上报激励广告的ECPM。
 */
class AdMobManagerRewardEarnedListener(
    private val manager: AdMobManager,
    private val rewardedAdWrapper: AdMobManager.CustomRewardedAd,
    private val rewardedAd: RewardedAd,
    private val context: Activity
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(item: RewardItem) {
        manager.rewardState = true
        manager.log("RewardedAd 获得奖励")

        // These are read into locals before launch, so the coroutine reports the values present
        // when the reward fired.
        val valueMicros = rewardedAdWrapper.valueMicros
        val adUnitId = rewardedAd.adUnitId
        val mediationAdapterClassName = rewardedAd.responseInfo?.mediationAdapterClassName

        // 在后台上报ecpm
        manager.coroutineScope.launch(Dispatchers.IO) {
            manager.log(
                "onCallEcpm 激励广告后台立即执行 " +
                "mediationAdapterClassName $mediationAdapterClassName " +
                "adUnitId $adUnitId " +
                "ecpm $valueMicros"
            )
            // toInt narrows the micros value, so amounts above Int.MAX_VALUE wrap.
            Utils.onCallEcpm(
                context,
                mediationAdapterClassName,
                "激励广告",
                adUnitId,
                valueMicros.toInt()
            )
        }
    }
}
