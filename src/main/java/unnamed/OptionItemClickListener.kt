package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment
import kotlin.jvm.internal.Ref

/**
 * One choice of the life guide's option dialog: the dialog closes and the guide hands the chosen
 * feature key on as a tapped card would.
 */
class OptionItemClickListener(
    private val context: Context,
    private val option: Pair<String, String>,
    private val itemView: View,
    private val guide: LifeGuideDialogFragment,
    private val dialogRef: Ref.ObjectRef<Dialog>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog closes before the guide acts; a dialog not built yet (null element) is
        // skipped.
        dialogRef.element?.dismiss()
        // The tag carries the option's key (the pair's second) on to the listener below, which
        // gets this view as the tapped one.
        itemView.tag = option.second
        ClickListenerWithBinding(4, guide, guide).onClick(itemView)
    }
}
