/*
 * Fades the horoscope tip card in over 300 ms on the home fragment. It binds the close icon to a
 * HomeItemClickListener built with 20.
 */
package unnamed

import android.view.View
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.LogUtils

class HoroscopeTipJob(private val fragment: HomeFragment) {

    fun showTip() {
        if (!fragment.isAdded) return

        try {
            if (fragment.isAdded) {
                // Alpha starts at 0 before the view becomes visible, so the fade begins from
                // transparent.
                fragment.cvHoroscopeTip.alpha = 0f
                fragment.cvHoroscopeTip.visibility = View.VISIBLE
                fragment.cvHoroscopeTip.animate().alpha(1f).setDuration(300).start()
                fragment.ivCloseTip.setOnClickListener(HomeItemClickListener(fragment, 20))
                LogUtils.d("HomeFragment: 显示星座切换提示")
            }
        } catch (e: Exception) {
            // View failures are logged with a prefix, not rethrown.
            ErrorLogger2.logError(e, StringBuilder("HomeFragment: 显示星座提示异常: "))
        }
    }
}
