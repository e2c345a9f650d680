/*
 * Suspends while the measurement manager registers the given trigger URI.
 */
package unnamed

import android.net.Uri

suspend fun MeasurementFuturesImpl.loadTriggerUri(uri: Uri) {
    measurementManager.registerTrigger(uri)
}
