/*
 * Fills the home screen's health index, mood stars, affinities and work stars from one horoscope
 * snapshot and a given health index. The single update call writes the views in order and moves
 * only the affinity computation onto the IO dispatcher.
 */
package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.R
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeFragmentMoodUpdater(private val fragment: HomeFragment, private val randomHealthIndex: Long, private val result: DocumentSnapshot) {

    suspend fun update() {
        // A health index of 72 yields the label text followed by 72%.
        this.fragment.tvHealthIndex.text = StringBuilder().append(fragment.context?.getString(R.string.health_index)).append(randomHealthIndex).append('%').toString()
        // moodIndex is scaled by 5 onto the star rating, so 0.6 gives 3 stars; a missing field
        // or one that is no number gives none.
        fragment.starView.setStarRating(HoroscopeDataCallback.starRating(result.get("moodIndex")))
        // After this call returns, update resumes on the caller's dispatcher, so the view writes
        // below stay there.
        val affinities = withContext(Dispatchers.IO) { computeAffinityName() }

        this.fragment.tvAffinities.text = StringBuilder().append(fragment.context?.getString(R.string.affinities)).append(affinities).toString()

        // Saves the whole label, prefix included, so it must run after tvAffinities is set.
        CommonUtils.setSharedString("Affinities", this.fragment.tvAffinities.text.toString())

        (result.data?.get("generalMood") as? Map<*, *>)?.entries?.forEach { (key, value) ->
            when (key as String) {
                "work" -> this.fragment.starViewWork.setStarRating(HoroscopeDataCallback.starRating((value as? Map<*, *>)?.get("index")))
            }
        }
    }
}
