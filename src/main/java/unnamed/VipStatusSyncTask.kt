/*
 * After a 3-second delay, copies the stored vip_remove_ad flag into is_vip when the two differ.
 * Read or write failures are logged, not rethrown.
 */
package unnamed

import kotlinx.coroutines.delay

/**
 * 延迟同步 VIP 状态
 */
private suspend fun syncVipStatus() {
    // 延迟3秒后检查VIP状态
    delay(3000)
    try {
        val isVip = com.belrivio.me.util.CommonUtils.getSharedBoolean("is_vip", false)
        val vipRemoveAd = com.belrivio.me.util.CommonUtils.getSharedBoolean("vip_remove_ad", false)
        // For example, is_vip true and vip_remove_ad false sets is_vip to false.
        if (isVip != vipRemoveAd) {
            com.belrivio.me.util.CommonUtils.setSharedBoolean("is_vip", vipRemoveAd)
            com.belrivio.me.util.LogUtils.d("HomeFragment: VIP状态已同步")
        }
    } catch (e: Exception) {
        ErrorLogger2.logError(e, StringBuilder("HomeFragment: VIP状态同步失败: "))
    }
}
