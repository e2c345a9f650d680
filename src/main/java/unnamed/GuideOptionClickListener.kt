package unnamed

import android.view.View
import com.belrivio.me.R
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment

/**
 * An aging card of the life guide: offers the light and the HD version of the aging effect to
 * choose from. The card, the guide and its root view may come in any order.
 */
class GuideOptionClickListener(vararg parts: Any) : View.OnClickListener {
    /**
     * The first part that is a LifeGuideDialogFragment is taken; with none, first throws
     * NoSuchElementException at construction.
     */
    private val guide = parts.first { it is LifeGuideDialogFragment } as LifeGuideDialogFragment

    override fun onClick(v: View) {
        // Each pair is the label shown and the feature tag it picks.
        guide.showOptionDialog(
            arrayListOf(
                guide.getString(R.string.feature_old) to "old",
                guide.getString(R.string.feature_oldhd) to "oldhd"
            )
        )
    }
}
