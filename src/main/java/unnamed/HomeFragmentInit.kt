/*
 * Loads the home screen's VIP state: a saved task counter raised once per process, plus the VIP
 * and ad-removal flags. Each read falls back to a default if it fails.
 */
package unnamed

import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.initHomeFragment(fragment: HomeFragment): VipState {
    val firstRunDone = runCatching { CommonUtils.getSharedBoolean("first_run_done", false) }.getOrDefault(false)

    // 首次运行：保证 taskCounter 从 0 开始
    if (!firstRunDone) {
        runCatching { CommonUtils.setSharedInt("taskCounter", 0) }
        runCatching { CommonUtils.setSharedBoolean("first_run_done", true) }
        LogUtils.d("HomeFragment: first_run detected, initialize taskCounter=0")
    }

    // If reading the stored counter fails, the fragment's current retryCount becomes the base.
    val base = runCatching { CommonUtils.getSharedInt("taskCounter", 0) }.getOrElse { fragment.retryCount }

    // 每个进程只计数一次
    val counted = HomeFragment.sInitialized
    // Example: the first launch stores 0, so counter becomes 1 and is saved. A later call in the
    // same process reads 1 and keeps 1.
    val counter = if (!counted) base + 1 else base
    fragment.retryCount = counter
    if (!counted) {
        runCatching { CommonUtils.setSharedInt("taskCounter", counter) }
        HomeFragment.sInitialized = true
    }

    val isVip = runCatching { CommonUtils.getSharedBoolean("is_vip", false) }.getOrDefault(false)
    val isRemoveAd = runCatching { AdMobManager.get().isVipRemoveAdMob }.getOrDefault(false)

    LogUtils.d("HomeFragment: loadVipState base=$base counter=$counter isVip=$isVip isVipRemoveAd=$isRemoveAd countedThisSession=${HomeFragment.sInitialized}")

    return VipState(counter, isVip, isRemoveAd)
}
