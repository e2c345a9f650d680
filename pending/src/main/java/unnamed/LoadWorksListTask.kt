package unnamed

import android.content.Context
import android.view.View
import com.belrivio.me.ui.works.WorksFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载作品列表
 */
private suspend fun WorksFragment.loadWorksListTask(appContext: Context) {
    // Only the list read runs on the IO dispatcher; the adapter and view updates below stay on the
    // caller's context, which must be the main thread.
    val worksList = withContext(Dispatchers.IO) {
        WorksManager.getWorksList(appContext)
    }
    val isAdFree = isAdFree()
    
    adapter.items = worksList
    adapter.isAdFree = isAdFree
    // The whole list and the ad-free flag change together, so a full refresh is used instead of
    // item-level notifications.
    adapter.notifyDataSetChanged()
    
    // 显示/隐藏空状态
    emptyView.visibility = if (worksList.isEmpty()) View.VISIBLE else View.GONE
}
