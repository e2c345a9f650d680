/*
 * Suspending UI step that shows the home ad card and, when ads are present, fills it from the
 * first ad: name, description, an icon loaded from Firebase Storage through Glide, and a click
 * that reports the ad's package to the ad manager.
 */
package unnamed

import com.ad.manager.AdManager
import android.view.View
import com.ad.manager.model.bean.AdDetail
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.belrivio.me.ui.HomeFragment
import kotlinx.coroutines.CoroutineScope

class HomeAdLoadLambda(
    private val fragment: HomeFragment,
    private val ads: List<AdDetail>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The card becomes visible even when the ad list is null or empty, keeping whatever it
        // showed before.
        fragment.cvAd.visibility = View.VISIBLE
        if (!ads.isNullOrEmpty()) {
            val ad = ads[0]
            fragment.tvAdName.text = ad.name
            fragment.tvAdContent.text = ad.desc
            val reference = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).reference.child(ad.icon)
            // Release the previous icon request before starting a new one
            val oldTarget = fragment.adIconTarget
            if (oldTarget != null) {
                try {
                    Glide.with(fragment).clear(oldTarget)
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("HomeFragment: \u6e05\u7406\u65e7\u5e7f\u544a\u56fe\u5931\u8d25: "))
                }
            }
            val target = AdIconTarget(fragment)
            // Storing the target lets the next load clear this request first.
            fragment.adIconTarget = target
            Glide.with(fragment).load(reference).override(200, 200).into(target)
            fragment.cvAd.setOnClickListener { AdManager.getInstance().clickAd(ad.packageName) }
        }
    }
}
