/*
 * Holds stateless camera helpers for the legacy android.hardware.Camera API. They pick preview,
 * picture and video sizes from a camera's supported lists, fit a preview rectangle into a parent,
 * set display orientation, rotate, mirror and shrink captured bitmaps, and switch flash modes. The
 * size pickers sort the given list with the comparators declared at the top and return the first
 * qualifying entry, or else the first sorted entry. setTakePicktrueOrientation reads the sensor
 * orientation and hands it to rotaingImageView on the IO dispatcher, then delivers the result on
 * the main dispatcher.
 */
package com.belrivio.me.ui.palm.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.view.Surface

import com.belrivio.me.util.Logger

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CameraUtils {

    private var camera: Camera? = null

    /**
     * Orders sizes widest first and ignores height; equal widths compare as 0, so a stable sort
     * keeps their input order.
     */
    val dropSizeComparator =
        Comparator<Camera.Size> { lhs, rhs -> if (lhs.width == rhs.width) 0 else if (lhs.width > rhs.width) -1 else 1 }

    /**
     * Orders sizes narrowest first by width only.
     */
    val ascendSizeComparator =
        Comparator<Camera.Size> { lhs, rhs -> if (lhs.width == rhs.width) 0 else if (lhs.width > rhs.width) 1 else -1 }

    /**
     * Orders sizes by ascending height only, ignoring width.
     */
    class CameraAscendSizeComparatorForHeight : Comparator<Camera.Size> {
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            return when {
                lhs.height == rhs.height -> 0
                lhs.height > rhs.height -> 1
                else -> -1
            }
        }
    }

    /**
     * Checks whether width/height is within 0.03 of rate; for example 1280x720 gives about 1.778
     * and matches 16/9 but not 4/3 (about 1.333).
     */
    fun equalRate(s: Camera.Size, rate: Float): Boolean {
        val r = s.width.toFloat() / s.height
        val threshold = 0.03
        return abs(r - rate) <= threshold
    }

    fun findBestPreviewResolution(
        cameraParameters: Camera.Parameters?,
        screenResolution: Point,
        screenOrientation: Int,
        cameraOrientation: Int
    ): Point {
        // With no parameters the screen resolution itself is returned, and with no supported list
        // the camera's current preview size is returned.
        val defaultSize = cameraParameters?.previewSize ?: return screenResolution
        val rawSupportedSizes = cameraParameters?.supportedPreviewSizes
            ?: return Point(defaultSize.width, defaultSize.height)
        // Sorting by pixel count, largest first, makes the loop's first match the largest
        // acceptable size.
        val previewSizeList: MutableList<Camera.Size> = rawSupportedSizes.sortedWith(Comparator { lhs, rhs ->
            val aPixels = lhs.height * lhs.width
            val bPixels = rhs.height * rhs.width
            when {
                bPixels < aPixels -> -1
                bPixels > aPixels -> 1
                else -> 0
            }
        }).toMutableList()
        // Width and height are swapped when screen and sensor orientations differ by 90 degrees;
        // screen 0 with camera 90 gives 0 != 90, so rotated, while screen 90 with camera 270 gives
        // 90 == 90, so not rotated.
        val isRotated = screenOrientation % 180 != cameraOrientation % 180
        val screenAspectRatio = screenResolution.x.toDouble() / screenResolution.y
        val maxTolerance = 0.15
        var horizontalMatch: Camera.Size? = null
        for (candidateSize in previewSizeList) {
            val effectiveWidth = if (isRotated) candidateSize.height else candidateSize.width
            val effectiveHeight = if (isRotated) candidateSize.width else candidateSize.height
            // Example: a 1080x1920 screen gives ratio 0.5625; with rotation, candidate 1920x1080
            // becomes 1080/1920 = 0.5625 and matches, while 1440x1080 gives 0.75, outside
            // 0.4125..0.7125, and is skipped.
            val aspectRatio = effectiveWidth.toDouble() / effectiveHeight
            // First (largest) size whose aspect ratio is close to the screen's and that has enough pixels
            if (aspectRatio <= screenAspectRatio + maxTolerance && screenAspectRatio - maxTolerance <= aspectRatio &&
                candidateSize.width * candidateSize.height >= 640 * 240
            ) {
                horizontalMatch = candidateSize
                break
            }
        }
        // The returned point keeps the camera's own width and height order, even when the ratio
        // test used them swapped.
        return if (horizontalMatch != null) {
            Point(horizontalMatch.width, horizontalMatch.height)
        } else {
            Point(defaultSize.width, defaultSize.height)
        }
    }

    fun getNumberOfCameras(): Int {
        return Camera.getNumberOfCameras()
    }

    /**
     * Because the list is sorted widest first, both the loop's first hit and the fallback are the
     * widest entry; an empty list makes first() throw NoSuchElementException.
     */
    fun getPropPictureSize(list: List<Camera.Size>, minWidth: Int): Camera.Size {
        val sortedList = list.sortedWith(dropSizeComparator)
        for (s in sortedList) {
            if (s.width >= minWidth) {
                "s.height===${s.height}"
                return s
            }
        }
        return sortedList.first()
    }

    /**
     * Same selection as getPropPictureSize: widest first, first entry at least minWidth wide, else
     * the widest; throws on an empty list.
     */
    fun getPropPreviewSize(list: List<Camera.Size>, minWidth: Int): Camera.Size {
        val sortedList = list.sortedWith(dropSizeComparator)
        for (s in sortedList) {
            if (s.width >= minWidth) {
                return s
            }
        }
        return sortedList.first()
    }

    /**
     * Returns the lowest height that is at least minHeight; with heights 480, 720 and 1080, a
     * minimum of 700 yields 720, and a minimum of 2000 falls back to 480.
     */
    fun getPropSizeForHeight(list: List<Camera.Size>, minHeight: Int): Camera.Size {
        val sortedList = list.sortedWith(CameraAscendSizeComparatorForHeight())
        for (s in sortedList) {
            if (s.height >= minHeight) {
                "s.height===${s.height}"
                return s
            }
        }
        return sortedList.first()
    }

    /**
     * Sorted widest first but tested on height; with 1920x1080, 1280x720 and 640x480 and minHeight
     * 720, the first entry, 1920x1080, already qualifies.
     */
    fun getPropVideoSize(list: List<Camera.Size>, minHeight: Int): Camera.Size {
        val sortedList = list.sortedWith(dropSizeComparator)
        for (s in sortedList) {
            if (s.height >= minHeight) {
                return s
            }
        }
        return sortedList.first()
    }

    /**
     * Returns the sensor mounting orientation in degrees for the given camera id.
     */
    fun getRecorderRotation(cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        return info.orientation
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Fits the preview into the parent while keeping its aspect ratio: first full parent width,
     * then, if too tall, full parent height, optionally centring the leftover space.
     */
    fun getSurfaceViewRect(
        parentSize: Point,
        screenOrientation: Int,
        previewSize: Point,
        cameraOrientation: Int,
        centerHorizontal: Boolean,
        centerVertical: Boolean
    ): Rect {
        val isRotated = screenOrientation % 180 != cameraOrientation % 180
        val adjustedPreviewSize = if (isRotated) Point(previewSize.y, previewSize.x) else previewSize
        var surfaceWidth = parentSize.x
        // Integer division truncates; for parent 1080x1920 and rotated preview 1920x1080 (so
        // 1080x1920), the height is 1920*1080/1080 = 1920 and fits.
        var surfaceHeight = adjustedPreviewSize.y * parentSize.x / adjustedPreviewSize.x
        val parentHeight = parentSize.y
        val verticalOffset = 0
        val horizontalOffset = 0
        // Example: parent 1080x1600 with a height of 1920 becomes width 1080*1600/1920 = 900 and
        // height 1600.
        if (surfaceHeight > parentHeight) {
            surfaceWidth = parentSize.x * parentHeight / surfaceHeight
            surfaceHeight = parentHeight
        }
        val leftOffset: Int
        val topOffset: Int
        val rightOffset: Int
        val bottomOffset: Int
        // Full width means only vertical space is left over; otherwise the height fills the parent
        // and the spare width, 180 in the example above, is centred as left 90, giving Rect(90, 0,
        // 990, 1600).
        if (surfaceWidth == parentSize.x) {
            leftOffset = horizontalOffset
            val spareHeight = parentSize.y - surfaceHeight
            topOffset = if (centerVertical) verticalOffset + spareHeight / 2 else verticalOffset
            rightOffset = leftOffset + surfaceWidth
            bottomOffset = topOffset + surfaceHeight
        } else {
            val spareWidth = parentSize.x - surfaceWidth
            leftOffset = if (centerHorizontal) horizontalOffset + spareWidth / 2 else horizontalOffset
            topOffset = verticalOffset
            rightOffset = leftOffset + surfaceWidth
            bottomOffset = topOffset + surfaceHeight
        }
        return Rect(leftOffset, topOffset, rightOffset, bottomOffset)
    }

    fun hasCamera(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * Only counts cameras: any device reporting two or more returns true, without checking which
     * way they face.
     */
    fun isSupportFrontCamera(): Boolean {
        return Camera.getNumberOfCameras() > 1
    }

    /**
     * Valid ids run from 0 to the camera count minus one.
     */
    fun isValidCameraId(cameraId: Int): Boolean {
        return cameraId >= 0 && cameraId < getNumberOfCameras()
    }

    fun printSupportFocusMode(params: Camera.Parameters) {
        params.supportedFocusModes.forEach {
            "Focus mode: $it"
        }
    }

    fun printSupportPictureSize(params: Camera.Parameters) {
        params.supportedPictureSizes.forEach {
            "Picture size: ${it.width}x${it.height}"
        }
    }

    fun printSupportPreviewSize(params: Camera.Parameters) {
        params.supportedPreviewSizes.forEach {
            "Preview size: ${it.width}x${it.height}"
        }
    }

    /**
     * Throws IllegalArgumentException for a recycled input. It rotates by angle and mirrors
     * left-right when id equals CAMERA_FACING_FRONT, and shrinks so the longer side is at most
     * 1024 without ever enlarging. The input bitmap is recycled, so callers must use only the
     * returned bitmap.
     */
    fun rotaingImageView(id: Int, angle: Int, bitmap: Bitmap): Bitmap {
        if (bitmap.isRecycled) {
            throw IllegalArgumentException("The bitmap has already been recycled.")
        }

        val transform = Matrix().apply {
            postRotate(angle.toFloat())
            if (id == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                postScale(-1f, 1f)
            }
        }

        val maxDimension = 1024
        val currentWidth = bitmap.width
        val currentHeight = bitmap.height

        val resizeFactor = if (currentWidth > currentHeight) {
            maxDimension.toFloat() / currentWidth
        } else {
            maxDimension.toFloat() / currentHeight
        }

        // Example: 4000x3000 gives factor 1024/4000 = 0.256 and a 1024x768 result; an 800x600
        // image gives 1.28, capped at 1.0, so the size is kept.
        val scaleFactor = minOf(1.0f, resizeFactor)

        val scaledWidth = (currentWidth * scaleFactor).toInt()
        val scaledHeight = (currentHeight * scaleFactor).toInt()

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)

        return try {
            val finalBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledWidth,
                scaledHeight,
                transform,
                true
            )

            // Identity checks stop the returned bitmap from being recycled when createScaledBitmap
            // or createBitmap handed back its source unchanged.
            if (bitmap !== finalBitmap && !bitmap.isRecycled) bitmap.recycle()
            if (scaledBitmap !== finalBitmap && !scaledBitmap.isRecycled) scaledBitmap.recycle()

            finalBitmap
        } catch (oomError: OutOfMemoryError) {
            // Errors are logged and rethrown, so the caller still receives the failure.
            Logger.error("CameraUtil", "OutOfMemoryError encountered, cannot process image.")
            throw oomError
        } catch (ex: Exception) {
            Logger.error("CameraUtil", "Unexpected error: ${ex.message}")
            throw ex
        }
    }

    /**
     * Returns without change for an invalid id or when camera info cannot be read.
     */
    fun setCameraDisplayOrientation(activity: Activity, cameraId: Int, camera: Camera?) {
        if (!isValidCameraId(cameraId)) {
            "Unknown camera ID: $cameraId"
            return
        }

        val info = Camera.CameraInfo()
        try {
            Camera.getCameraInfo(cameraId, info)
        } catch (e: RuntimeException) {
            "Failed to get camera info for camera ID: $cameraId"
            return
        }

        val rotation: Int = activity.windowManager.defaultDisplay.rotation
        var degrees = 0
        // Any rotation value outside the four constants leaves degrees at 0.
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: sensor 270 with display rotation 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0; back example: sensor 90 with rotation 0 gives (90-0+360)%360 = 90.
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360 // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        camera?.setDisplayOrientation(result)
    }

    /**
     * For an invalid id the callback runs at once on the caller's thread with the untouched
     * bitmap. Otherwise processing runs in a new scope on Dispatchers.IO that is not kept, so the
     * caller cannot cancel it; the callback then runs on Dispatchers.Main.
     */
    fun setTakePicktrueOrientation(
        id: Int,
        bitmap: Bitmap,
        callback: (Bitmap) -> Unit
    ) {
        val rotation = Camera.CameraInfo()
        if (!isValidCameraId(id)) {
            "Invalid camera ID: $id"
            callback.invoke(bitmap)
            return
        }

        Camera.getCameraInfo(id, rotation)
        CoroutineScope(Dispatchers.IO).launch {
            // Rotate and scale the picture off the main thread
            val rotatedBitmap = rotaingImageView(id, rotation.orientation, bitmap)
            // After operation is done, switch to Main thread and invoke callback
            withContext(Dispatchers.Main) {
                callback(rotatedBitmap) // Pass the rotated bitmap
            }
        }
    }

    /**
     * Does nothing for a null camera, null parameters or a null flash mode list; otherwise writes
     * parameters back only when auto is supported and not already set.
     */
    fun turnLightAuto(mCamera: Camera?) {
        if (mCamera == null) {
            return
        }

        val parameters = mCamera.getParameters() ?: return

        val flashModes = parameters.supportedFlashModes ?: return

        // Switch to auto mode unless the flash is already in auto mode.
        if (Camera.Parameters.FLASH_MODE_AUTO != parameters.flashMode) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.flashMode = Camera.Parameters.FLASH_MODE_AUTO
                mCamera.parameters = parameters
            }
        }
    }

    /**
     * Same pattern as turnLightAuto, targeting FLASH_MODE_OFF.
     */
    fun turnLightOff(mCamera: Camera?) {
        if (mCamera == null) {
            return
        }

        val parameters = mCamera.getParameters() ?: return

        val flashModes = parameters.supportedFlashModes ?: return

        // Switch the flash off unless it is already off.
        if (Camera.Parameters.FLASH_MODE_OFF != parameters.flashMode) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                mCamera.parameters = parameters
            }
        }
    }

    /**
     * Sets torch mode only when the camera lists it and the current mode is not FLASH_MODE_ON;
     * null camera, parameters or mode list return early.
     */
    fun turnLightOn(mCamera: Camera?) {
        if (mCamera == null) {
            return
        }

        val parameters = mCamera.getParameters() ?: return

        val flashModes = parameters.supportedFlashModes ?: return

        // Switch to torch mode unless the flash is already on.
        if (Camera.Parameters.FLASH_MODE_ON != parameters.flashMode) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                mCamera.parameters = parameters
            }
        }
    }
}
