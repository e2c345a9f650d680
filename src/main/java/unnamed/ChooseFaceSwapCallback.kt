package unnamed

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.ad.manager.AdManager
import com.ad.manager.model.ad.AdListener
import com.belrivio.me.R
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils
import kotlinx.coroutines.launch

/**
 * Callbacks of the face swap picker, by role and kind. Picked photos: 0 the face (left), 4 the
 * target (right). Ad manager ready (1): loads up to three promo icons. Clicks: 0 and 6 the guide,
 * 1 close, 2 and 3 pick the left or right photo, 4 swap, 5 the photo history (fills the first free
 * side).
 */
class ChooseFaceSwapCallback(private val fragment: ChooseFaceSwapFragment, private val kind: Int) :
    ActivityResultCallback<Uri?>, AdListener, View.OnClickListener {

    override fun onActivityResult(uri: Uri?) {
        // A null uri means the picker closed without a choice. The user is told and neither side
        // changes.
        if (uri == null) {
            fragment.showToast(R.string.didntpickfile, Toast.LENGTH_SHORT)
            return
        }
        // Kind 0 fills the face side. Any other picked-photo kind (4) fills the target side.
        fragment.handlePickedUri(uri, kind == 0)
    }

    override fun onSuccess() {
        // 3 is the most promo icons asked for. ProxyTarget kind 7 receives the list.
        AdManager.getInstance().getRandomAdList(3, ProxyTarget(fragment, 7))
    }

    override fun onClick(v: View) {
        // Taps within 500 ms on the same view are dropped, so a double tap cannot open two pickers
        // or two result screens.
        if (ClickUtil.isFastDoubleClick(v, 500L)) return
        when (kind) {
            1 -> fragment.pop()
            2 -> fragment.firstPickLauncher.launch("image/*")
            3 -> fragment.secondPickLauncher.launch("image/*")
            4 -> {
                // The swap needs both photos; with either side empty, the click does nothing.
                val left = fragment.mLeftBitmap ?: return
                val right = fragment.mRightBitmap ?: return
                Utils.event(fragment.context, "face_swap_next")
                // Both bitmaps are captured before the ad, so the result screen gets the pair
                // chosen at the click.
                AdRouter.getInstance().showAdAlways("换脸页面点击下一步", fragment.parentFragmentManager) {
                    // The ad callback can arrive after the fragment left its activity; start is
                    // skipped then.
                    if (fragment.isAdded) fragment.start(FaceSwapResultFragment(left, right))
                }
            }
            5 -> PhotoHistoryPicker.showPhotoHistory(fragment, "faceswap") { path ->
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // When the left side is already taken, the history photo goes to the right;
                    // otherwise it goes to the left.
                    fragment.handleLoadFromHistoryClicked(!fragment.mLeftSelected, path)
                }
            }
            else -> fragment.showToast(R.string.user_guide, Toast.LENGTH_LONG)
        }
    }
}
