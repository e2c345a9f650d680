/*
 * Preloads the home screen's first Lottie animation from assets through the application context.
 */
package unnamed

import com.belrivio.me.base.MyApp
import com.belrivio.me.util.LottieOptimizer
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.runPreloadAnimation(app: MyApp) {
    val context = app.applicationContext
    val safeAssetPath = "anim/home/pic1.json"
    LottieOptimizer.preloadAnimation(context, safeAssetPath)
}
