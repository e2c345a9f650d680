package com.belrivio.me.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.core.graphics.ColorUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the result screens: view captures, scaling and cropping, and saving a result
 * as JPEG to the gallery or to the app's private storage.
 */
class BitmapUtils2 {
    companion object {
        /** Shorter side of a 720p picture. */
        const val config_720P = 720

        /** Draws the view as it is laid out into a bitmap of its size. */
        @JvmStatic
        fun getViewBitmap(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(
                view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888
            )
            view.draw(Canvas(bitmap))
            return bitmap
        }

        /** Scales the bitmap, keeping its aspect, to fit inside width by height. */
        @JvmStatic
        fun getImageScale(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            return Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
            )
        }

        /** Scales the bitmap down, keeping its aspect, so its shorter side is at most maxShortSide. */
        @JvmStatic
        fun getRightSzieBitmap(bitmap: Bitmap, maxShortSide: Int): Bitmap {
            val shortSide = minOf(bitmap.width, bitmap.height)
            if (shortSide <= maxShortSide) return bitmap
            val scale = maxShortSide.toFloat() / shortSide
            return Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
            )
        }

        /** The part of width by height whose top left corner is at start; null when it leaves the bitmap. */
        @JvmStatic
        fun cropBitmap(bitmap: Bitmap, start: Point, width: Int, height: Int): Bitmap? {
            if (width <= 0 || height <= 0 || start.x < 0 || start.y < 0 ||
                start.x + width > bitmap.width || start.y + height > bitmap.height
            ) {
                return null
            }
            return Bitmap.createBitmap(bitmap, start.x, start.y, width, height)
        }

        /** Contrast ratio (1 to 21) of the first colour, made opaque, against the second. */
        @JvmStatic
        fun computeContrastBetweenColors(color: Int, background: Int): Float =
            ColorUtils.calculateContrast(color or -0x1000000, background or -0x1000000).toFloat()

        /** Saves the bitmap as JPEG into the gallery; returns what the gallery gives back, or "" on failure. */
        @JvmStatic
        fun saveBitmapToJpg(context: Context, bitmap: Bitmap): String {
            val file = File(context.cacheDir, "share_" + System.currentTimeMillis() + ".jpg")
            if (!writeJpg(bitmap, file)) return ""
            return InsertGalleryUtils.insertImage(context, file.absolutePath) ?: ""
        }

        /** Saves the bitmap as JPEG under the app's files; returns its path, or "" on failure. */
        @JvmStatic
        fun saveBitmapToPrivateStorage(context: Context, bitmap: Bitmap): String {
            val dir = File(context.filesDir, "images")
            dir.mkdirs()
            val file = File(dir, "img_" + System.currentTimeMillis() + ".jpg")
            return if (writeJpg(bitmap, file)) file.absolutePath else ""
        }

        private fun writeJpg(bitmap: Bitmap, file: File): Boolean = try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: Exception) {
            LogUtils.e("BitmapUtils2: save failed: " + e.message)
            false
        }
    }
}
