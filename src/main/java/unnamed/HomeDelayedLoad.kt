package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.ui.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * Fills the horoscope card from the day's document; the health index of the day is drawn at
 * random from 90 to 99, as the details page draws it.
 */
suspend fun HomeFragment.homeDelayedLoad(userDocument: DocumentSnapshot) {
    // The index is drawn on the Default dispatcher; only the UI update is switched to Main.
    val healthIndex = withContext(Dispatchers.Default) {
        Random.nextLong(90, 100)
    }

    withContext(Dispatchers.Main) {
        HomeFragmentMoodUpdater(this@homeDelayedLoad, healthIndex, userDocument).update()
    }
}
