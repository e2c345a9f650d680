package unnamed

import android.view.View
import com.belrivio.me.model.bean.HoroscopeBean
import com.belrivio.me.ui.dialog.SeleteHoroscopeDialogFragment
import com.belrivio.me.ui.horoscope.HoroscopeListAdapter

/**
 * Hands the tapped sign of the picker to its handler and closes the picker unless keepOpen.
 */
class HoroscopeItemClickListener(
    private val fragment: SeleteHoroscopeDialogFragment,
    private val datas: List<HoroscopeBean>,
    private val keepOpen: Boolean
) : HoroscopeListAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // With no handler set the tap only closes the picker; position must lie within datas or
        // the lookup throws.
        fragment.clickHandler?.onHoroscopeSelected(datas[position], position)
        if (!keepOpen) {
            fragment.dismiss()
        }
    }
}
