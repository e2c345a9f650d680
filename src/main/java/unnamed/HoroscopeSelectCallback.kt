package unnamed

import com.belrivio.me.model.bean.HoroscopeBean
import com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment

/**
 * The sign picked for button 2 (the first sign) or button 3 (the second) of the love match; kind
 * is not read.
 */
class HoroscopeSelectCallback(private val position: Int, private val fragment: ChooseHoroscopeFragment, kind: Int) :
    HoroscopeClickHandler {

    override fun onHoroscopeSelected(horoscopeBean: HoroscopeBean, position: Int) {
        val binding = fragment.binding ?: return
        // this.position is the callback's button; the parameter is the sign's index in the list.
        if (this.position == 2) {
            // Sign ids start at 1, so 0 means not yet chosen: index 4 gives id 5.
            fragment.leftId = position + 1
            binding.secondButton.setImageResource(horoscopeBean.imagePic)
        } else {
            fragment.rightId = position + 1
            binding.thirdButton.setImageResource(horoscopeBean.imagePic)
        }
        // Confirm can be enabled only once both sides hold a sign.
        fragment.horoscopeChosen = fragment.leftId != 0 && fragment.rightId != 0
        fragment.updateButtons()
    }
}
