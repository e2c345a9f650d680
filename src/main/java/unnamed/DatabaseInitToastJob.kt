/*
 * Shows a short toast telling the user that the database is still initializing and to retry later.
 */
package unnamed

import android.widget.Toast
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment

class DatabaseInitToastJob(private val fragment: HoroscopeResultFragment) {

    fun showInitToast() {
        Toast.makeText(
            fragment.context,
            "数据库正在初始化，请稍后重试",
            Toast.LENGTH_SHORT
        ).show()
    }
}
