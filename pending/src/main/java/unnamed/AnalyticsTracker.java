package unnamed;

import com.belrivio.me.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a feature event ("f_...") to the app's analytics: the feature, when given, goes with
 * the other parameters under "feature".
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void logEvent(String event, String feature, Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (feature != null) {
            all.put("feature", feature);
        }
        Utils.eventLocaleMap(AppHolder.getContext(), event, all);
    }
}
