/*
 * Loads a content URI into a bitmap scaled to exactly the fragment's preview size. It returns null
 * when permission is missing, a stream can't be opened, the bounds are invalid or decoding fails.
 * The URI is read twice: first for the bounds only, then for the full ARGB_8888 decode.
 * LoadUriBitmapContinuation wraps this call as an invokable object bound to one fragment and one
 * URI.
 */
package unnamed

import com.belrivio.me.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.belrivio.me.ui.palm.PalmCameraFragment

suspend fun PalmCameraFragment.loadUriBitmap(uri: Uri): Bitmap? {
    Log.d("PalmCameraFragment", "开始从 URI 加载图片: $uri")

    // Without permission it asks for it and returns null at once, so the caller has to load again
    // after permission is granted.
    if (!hasStoragePermission()) {
        requestStoragePermission()
        return null
    }

    return try {

        val is1 = context?.contentResolver?.openInputStream(uri)
        if (is1 != null) {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(is1, null, opts)
            is1.close()

            // A width or height of zero or less means the data could not be read as an image.
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return null
            }

            Log.d("PalmCameraFragment", "图片原始尺寸: ${opts.outWidth}x${opts.outHeight}")

            // The bounds-only decode has used up the first stream, so a new stream is opened for
            // the pixel decode.
            val is2 = context?.contentResolver?.openInputStream(uri)
            if (is2 != null) {
                val targetMaxSize = maxOf(previewWidth, previewHeight) * 2
                var sampleSize = 2
                // Example: a 540x960 preview gives targetMaxSize 1920. For a 4000x3000 image,
                // 4000/2 = 2000 is over 1920, so sampleSize stays 2. The next test then picks 1,
                // and minOf keeps 1.
                if (opts.outWidth / 2 <= targetMaxSize && opts.outHeight / 2 <= targetMaxSize) {
                    sampleSize = 1
                }
                // 采样率只写入日志，解码时不使用
                sampleSize = minOf(
                    if (opts.outWidth / sampleSize <= targetMaxSize && opts.outHeight / sampleSize <= targetMaxSize) sampleSize else 1,
                    4
                )  // 最多采样率4

                Log.d("PalmCameraFragment", "手掌识别优化采样率: $sampleSize (原始=${opts.outWidth}x${opts.outHeight}, 目标最大尺寸=$targetMaxSize)")

                val opts2 = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                var bmp: Bitmap? = BitmapFactory.decodeStream(is2, null, opts2)
                is2.close()
                if (bmp != null) {
                    Log.d("PalmCameraFragment", "图片加载成功: ${bmp.width}x${bmp.height}")
                    // The bitmap is stretched to the exact preview size without keeping its aspect
                    // ratio. The original is recycled only when a new scaled bitmap has replaced
                    // it.
                    if (bmp.width != previewWidth || bmp.height != previewHeight) {
                        val scaled = Bitmap.createScaledBitmap(bmp, previewWidth, previewHeight, false)
                        bmp.recycle()
                        bmp = scaled
                        Log.d("PalmCameraFragment", "图片缩放完成: ${bmp.width}x${bmp.height}")
                    }
                    bmp
                } else null
            } else null
        } else null
    } catch (e: SecurityException) {
        requestStoragePermission()
        null
    } catch (e: OutOfMemoryError) {
        android.widget.Toast.makeText(context, getString(R.string.messagefailedloadimage), android.widget.Toast.LENGTH_SHORT).show()
        null
    } catch (e: Exception) {
        null
    }
}

internal class LoadUriBitmapContinuation(private val fragment: PalmCameraFragment, private val uri: Uri) {
    suspend operator fun invoke(): Bitmap? = fragment.loadUriBitmap(uri)
}
