@file:JvmName("PurchaseAnalytics")

package unnamed

import android.os.SystemClock

/**
 * Reports one step of a purchase flow as "f_subscribe_flow", with the flow's id, entry, plan and
 * product, the step's status and what else is known of it.
 */
@JvmName("recordEvent")
fun PurchaseLaunchEvent.logEvent(
    step: String,
    status: String,
    responseCode: Int? = null,
    errorCategory: String? = null,
    elapsedMs: Long? = null,
    attrs: Map<String, String>? = null
) {
    val params = HashMap<String, String?>()
    // attrs go in first, so the fixed keys below override any attr of the same name.
    attrs?.let { params.putAll(it) }
    params["flow_id"] = flowId
    params["entry"] = entry
    params["plan"] = plan
    params["sku"] = sku
    params["step"] = step
    params["status"] = status
    // Absent values are stored as null, not left out.
    params["response_code"] = responseCode?.toString()
    params["error_category"] = errorCategory
    // Pairs with elapsedSince: started at 1,000 ms and now at 1,450 ms gives 450.
    params["elapsed_ms"] = elapsedMs?.toString()
    AnalyticsTracker.logEvent("f_subscribe_flow", "subscription", params)
}

/** Milliseconds since [startMs] (elapsedRealtime), or null when there is no start. */
fun elapsedSince(startMs: Long?): Long? = startMs?.let { SystemClock.elapsedRealtime() - it }
