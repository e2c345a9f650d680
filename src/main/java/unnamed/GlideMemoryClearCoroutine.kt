/*
 * Clears Glide's memory cache and then its disk cache. It logs success, and any exception is
 * passed to ErrorLogger2 instead of being thrown.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.belrivio.me.util.LogUtils

// clearDiskCache rejects calls made on the main looper
fun clearGlideMemory(context: Context) {
        try {
            Glide.get(context).clearMemory()
            Glide.get(context).clearDiskCache()

            LogUtils.d("HomeFragment: 内存优化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("HomeFragment: 内存优化失败: "))
        }
    }
