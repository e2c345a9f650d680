/*
 * Polls week visibility on IO every 500 ms until visible, then runs onWeekVisible on Main and
 * cancels and clears pendingJob.
 */
package unnamed

import com.belrivio.me.ui.dialog.VipPopupWindowRadioWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun VipPopupWindowRadioWeek.pollVipWeek(scope: CoroutineScope) {
    while (true) {
        // Exiting here skips onWeekVisible and leaves pendingJob untouched.
        if (!scope.isActive || priceLoaded) {
            return
        }

        val visible = withContext(Dispatchers.IO) {
            checkWeekVisible()
        }

        if (visible) {
            break
        }

        delay(500)
    }

    withContext(Dispatchers.Main) {
        onWeekVisible()
    }
    pendingJob?.cancel()
    pendingJob = null
}
