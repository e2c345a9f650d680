package unnamed

import android.net.Uri
import android.view.InputEvent

/**
 * Registers an input event to be attributed to an attribution source.
 *
 * @param attributionSource Source of the attribution.
 * @param inputEvent Represents the user interaction event on the ad, such as a click or a touch.
 */
private suspend fun CheckinLoader.registerInputEventTask(
    attributionSource: Uri, inputEvent: InputEvent
) {
    // Suspends until the measurement manager accepts the registration, and any error it raises
    // reaches the caller.
    measurementManager.registerInputEvent(attributionSource, inputEvent)
}
