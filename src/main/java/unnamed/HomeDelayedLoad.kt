package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.ui.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * Fills the horoscope card from the day's document; the health index of the day is drawn at
 * random.
 */
suspend fun HomeFragment.homeDelayedLoad(userDocument: DocumentSnapshot) {
    // The index is drawn on the Default dispatcher; only the UI update is switched to Main.
    val healthIndex = withContext(Dispatchers.Default) {
        Random.nextLong(60, 100)
    }

    withContext(Dispatchers.Main) {
        HomeFragmentMoodUpdater(this@homeDelayedLoad, healthIndex, userDocument).update()
    }
}
