package unnamed

import android.view.View
import com.belrivio.me.model.bean.ChristmasBean
import com.belrivio.me.ui.christmas.ChristmasAdapter
import com.belrivio.me.ui.dialog.ChristmasPopupwindow

/**
 * A tapped sticker of the Christmas popup: the popup's listener gets the sticker and the popup
 * closes.
 */
class StickerItemClickAction(
    private val kind: Int,
    private val popup: ChristmasPopupwindow,
    private val items: List<ChristmasBean>
) : ChristmasAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // position must index items. The listener gets the sticker before dismiss, and without a
        // listener the popup still closes.
        popup.clickListener?.applyBitmapOverlay(items[position])
        popup.dismiss()
    }
}
