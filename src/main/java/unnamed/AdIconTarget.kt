package unnamed

import android.graphics.drawable.Drawable
import com.belrivio.me.ui.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the icon of the home screen's promotion card in place once Glide has loaded it.
 */
class AdIconTarget(private val fragment: HomeFragment) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.ivAdIcon.setImageDrawable(resource)
    }

    /**
     * Glide calls this when the load is cleared; the placeholder, which may be null, replaces the
     * icon so the old drawable is no longer shown.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        fragment.ivAdIcon.setImageDrawable(placeholder)
    }
}
