package unnamed

import com.belrivio.me.util.Utils

/**
 * Reports a feature event ("f_...") to the app's analytics: the feature, when given, goes with
 * the other parameters under "feature"; parameters without a value are left out.
 */
object AnalyticsTracker {

    @JvmStatic
    @JvmOverloads
    fun logEvent(event: String, feature: String? = null, params: Map<String, String?>? = null) {
        val all = HashMap<String, String>()
        params?.forEach { (key, value) -> if (value != null) all[key] = value }
        if (feature != null) {
            all["feature"] = feature
        }
        Utils.eventLocaleMap(AppHolder.getContext(), event, all)
    }
}
