/*
 * Background job that logs, then reports an interstitial ad's eCPM through Utils.onCallEcpm,
 * tagged with the interstitial type label, adapter class name and ad unit ID.
 */
package com.belrivio.me.model.admob

import android.app.Activity

import com.belrivio.me.util.Utils

import kotlinx.coroutines.CoroutineScope

/**
 * 上报插屏广告ECPM
 *
 * @param manager AdMobManager实例（用于日志记录）
 * @param mediationAdapterClassName 广告适配器类名
 * @param adUnitId 广告单元ID
 * @param precision ECPM精度值
 * @param context Activity上下文
 */
internal class AdMobManagerReportInterstitialEcpmClosure(
    private val manager: AdMobManager,
    private val mediationAdapterClassName: String?,
    private val adUnitId: String,
    private val precision: Long,
    private val context: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.log("onCallEcpm 插屏广告后台立即执行 mediationAdapterClassName $mediationAdapterClassName adUnitId $adUnitId ecpm $precision")
        // precision is narrowed with toInt, so a Long outside the Int range wraps instead of
        // failing.
        Utils.onCallEcpm(
            context,
            mediationAdapterClassName,
            "插屏广告",
            adUnitId,
            precision.toInt()
        )
    }
}
