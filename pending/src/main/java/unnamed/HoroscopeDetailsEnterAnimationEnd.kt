/*
 * Waits briefly after the horoscope details enter animation ends, then runs the end-of-animation
 * work on the main thread, logging any exception instead of rethrowing it.
 */
package unnamed

import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.onEnterAnimationEndTask(fragment: HoroscopeDetailsFragment) {
    try {
        delay(50)

        // 切回主线程执行
        withContext(Dispatchers.Main) {
            runEnterAnimationEndOnMain(fragment)
        }
    } catch (e: Exception) {
        ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsFragment: onEnterAnimationEnd异常: "))
    }
}
