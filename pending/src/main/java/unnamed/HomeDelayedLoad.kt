package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.ui.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun HomeFragment.homeDelayedLoad(userDocument: DocumentSnapshot) {
    // The delay is computed on the Default dispatcher; only the UI update is switched to Main.
    val delayTime = withContext(Dispatchers.Default) {
        DefaultDelayProvider()
    }

    withContext(Dispatchers.Main) {
        HomeFragmentMoodUpdater(delayTime, userDocument)
    }
}
