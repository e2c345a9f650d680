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
        // Null values are dropped, because the map passed on holds only non-null strings.
        params?.forEach { (key, value) -> if (value != null) all[key] = value }
        // feature is put after params, so it overrides a "feature" key given among them.
        if (feature != null) {
            all["feature"] = feature
        }
        Utils.eventLocaleMap(AppHolder.getContext(), event, all)
    }

    /** The feature name under which a page mode of the in-app camera is reported. */
    @JvmStatic
    fun getStyleName(pageMode: Int): String = when (pageMode) {
        // Modes 2 and 3 share "baby" and 5 and 6 share "beauty"; 0, 4 and any unlisted mode fall
        // to "camera".
        1 -> "old"
        2, 3 -> "baby"
        5, 6 -> "beauty"
        7 -> "cartoon"
        8 -> "ethnic"
        9 -> "age"
        10 -> "oldhd"
        11 -> "young"
        else -> "camera"
    }

    /** The photo history of a camera page mode is reported under the mode's feature name. */
    @JvmStatic
    fun getHistoryKey(pageMode: Int): String = getStyleName(pageMode)
}
