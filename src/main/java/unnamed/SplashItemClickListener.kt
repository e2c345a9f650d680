package unnamed

import android.view.View
import com.belrivio.me.ui.dialog.SplashHoroscopeDialogFragment
import com.belrivio.me.ui.horoscope.HoroscopeListAdapter

/**
 * A sign tapped in the first-run picker goes to the picker's click listener, then the picker
 * closes.
 */
class SplashItemClickListener : HoroscopeListAdapter.OnItemClickListener {
    var fragment: SplashHoroscopeDialogFragment? = null

    override fun onItemClick(view: View, position: Int) {
        // Taps are ignored until the fragment is set. The listener runs before dismiss, so it
        // still sees the open dialog.
        val dialog = fragment ?: return
        dialog.clickListener?.onClick(dialog, view)
        dialog.dismiss()
    }
}
