/*
 * Runs the delayed palm camera work on the IO dispatcher and returns its result.
 */
package unnamed

import com.belrivio.me.ui.palm.PalmCameraFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runDelayedPalmWork(fragment: PalmCameraFragment) = withContext(
    Dispatchers.IO) {
    delayedPalmWork(fragment)
}
