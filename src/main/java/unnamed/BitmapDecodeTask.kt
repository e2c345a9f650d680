/*
 * Used as a suspend lambda whose scope argument is ignored; decoding runs on the caller's
 * dispatcher and yields null on failure.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中解码 imagePath 指向的图片文件，返回解码后的位图。
 */
class BitmapDecodeTask(private val imagePath: String) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = BitmapFactory.decodeFile(imagePath)
}
