package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载作品列表
 */
class LoadWorksListTask(private val appContext: Context) {
    // Only the list read runs on the IO dispatcher; the listener, which updates the adapter and
    // views, stays on the caller's context, which must be the main thread.
    suspend fun onSuccessListener(onLoaded: (List<File>) -> Unit) {
        val worksList = withContext(Dispatchers.IO) {
            WorksManager.getWorksList(appContext)
        }
        onLoaded(worksList)
    }
}
