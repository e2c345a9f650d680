/*
 * Suspend lambda object that logs a banner ad's eCPM, then passes it to Utils.onCallEcpm along
 * with the activity, adapter class name, ad unit id and a fixed banner label.
 */
package com.belrivio.me.model.admob

import android.app.Activity
import com.belrivio.me.util.Utils
import kotlinx.coroutines.CoroutineScope

internal class AdMobManagerReportBannerEcpmClosure(
    private val manager: AdMobManager,
    private val mediationAdapterClassName: String?,
    private val adUnitId: String?,
    private val precision: Long,
    private val context: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.log("onCallEcpm Banner广告后台立即执行 mediationAdapterClassName $mediationAdapterClassName adUnitId $adUnitId ecpm $precision")
        // The Long precision is passed as an Int through toInt().
        Utils.onCallEcpm(
            context,
            mediationAdapterClassName,
            "Banner 广告",
            adUnitId,
            precision.toInt()
        )
    }
}
