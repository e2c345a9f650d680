/*
 * Estimates an age from a bitmap with a TensorFlow Lite interpreter that is assigned from outside.
 * predictAge pads the image to a square on white, applies a per-channel S-curve contrast and
 * sharpening pass, then resizes and normalises it to a 200x200 tensor and scales the model's
 * single output by maxAge. Bitmaps created along the way are recycled, while the caller's bitmap
 * is left untouched.
 */
package com.belrivio.me.ui.age

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import java.nio.ByteBuffer
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp

class AgeEstimationModel {

    private val inputImageSize = 200
    /**
     * The model output is read as a fraction of this value, so an output of 0.25 gives 0.25 * 116
     * = 29.
     */
    private val maxAge = 116

    /**
     * After squaring, the resize brings it to 200x200, and the crop or pad keeps it at that size.
     * NormalizeOp(0, 255) maps pixels to 0..1.
     */
    private val inputImageProcessor = ImageProcessor.Builder()
        .add(ResizeOp(inputImageSize, inputImageSize, ResizeOp.ResizeMethod.BILINEAR))
        .add(ResizeWithCropOrPadOp(inputImageSize, inputImageSize))
        .add(NormalizeOp(0f, 255f))
        .build()


    // Per-pixel contrast enhancement and sharpening applied before inference
    private fun applyUTKFacePreprocessing(image: Bitmap): Bitmap {
        // Writes into a new bitmap instead of editing the input, so the caller's bitmap and the
        // squared copy keep their pixels.
        val width = image.width
        val height = image.height

        // Create new bitmap for processing
        val processedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val pixels = IntArray(width * height)
        val processedPixels = IntArray(width * height)

        image.getPixels(pixels, 0, width, 0, 0, width, height)

        // Each pixel is handled alone: the sharpening compares a channel with its own original
        // value, not with neighbouring pixels, and alpha passes through unchanged.
        for (i in pixels.indices) {
            val pixel = pixels[i]
            val alpha = Color.alpha(pixel)
            val red = Color.red(pixel)
            val green = Color.green(pixel)
            val blue = Color.blue(pixel)

            // Apply contrast enhancement per channel
            val enhancedRed = enhancePixelValue(red)
            val enhancedGreen = enhancePixelValue(green)
            val enhancedBlue = enhancePixelValue(blue)

            // Apply subtle sharpening
            val sharpenedRed = applySharpening(enhancedRed, red)
            val sharpenedGreen = applySharpening(enhancedGreen, green)
            val sharpenedBlue = applySharpening(enhancedBlue, blue)

            // Example: red 200 normalises to 0.784, the curve gives 1 - 2 * 0.216^2 = 0.907, which
            // is 231, and sharpening gives 231 + 31 * 0.3 = 240.
            processedPixels[i] = Color.argb(
                alpha,
                sharpenedRed.coerceIn(0, 255),
                sharpenedGreen.coerceIn(0, 255),
                sharpenedBlue.coerceIn(0, 255)
            )
        }

        processedBitmap.setPixels(processedPixels, 0, width, 0, 0, width, height)
        return processedBitmap
    }

    // Ensure square image
    private fun ensureSquareImage(image: Bitmap): Bitmap {
        val width = image.width
        val height = image.height

        // A square input comes back as the same object, which the identity checks in
        // preprocessForUTKFace and predictAge rely on to avoid recycling the caller's bitmap.
        if (width == height) return image

        val size = max(width, height)
        val squareBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(squareBitmap)

        // Fill with white background
        canvas.drawColor(Color.WHITE)

        // Center the original image
        val left = ((size - width) / 2).toFloat()
        val top = ((size - height) / 2).toFloat()
        canvas.drawBitmap(image, left, top, null)

        return squareBitmap
    }
    // Additional preprocessing specifically for UTKFace
    private fun preprocessForUTKFace(image: Bitmap): Bitmap {
        // On any exception the unprocessed image is returned, and predictAge then skips recycling
        // because the result is its own input.
        return try {
            val squareImage = ensureSquareImage(image)
            val enhanced = applyUTKFacePreprocessing(squareImage)

            // Clean up intermediate
            if (squareImage != image && squareImage != enhanced) {
                squareImage.recycle()
            }

            enhanced
        } catch (e: Exception) {
            image // Return original if preprocessing fails
        }
    }

    /**
     * Runs on Dispatchers.Default, so the pixel loops and the inference stay off the calling
     * thread.
     */
    suspend fun predictAge(image: Bitmap): Float = withContext(Dispatchers.Default) {
        val startTime = System.currentTimeMillis()

        // Apply UTKFace-specific preprocessing
        val preprocessedBitmap = preprocessForUTKFace(image)

        val tensorImage = TensorImage.fromBitmap(preprocessedBitmap)
        // Holds the model's single output value, which stays 0 when interpreter is null, so the
        // age returned is then 0.
        val output = Array(1) { FloatArray(1) }
        val imageByteBuffer: ByteBuffer = inputImageProcessor.process(tensorImage).buffer

        interpreter?.run(imageByteBuffer, output)

        val endTime = System.currentTimeMillis()
        // The measured time covers preprocessing as well as the interpreter run.
        inferenceTime = endTime - startTime

        // Clean up
        if (preprocessedBitmap != image) {
            preprocessedBitmap.recycle()
        }

        (output[0][0] * maxAge)
    }
    // Per-channel enhancement helpers
    private fun enhancePixelValue(value: Int): Int {
        // Example: 64 gives 0.251, then 2 * 0.251^2 = 0.126, which is 32, so dark values get
        // darker, bright ones brighter, and values near 128 barely move.
        val normalized = value / 255f

        // S-curve contrast enhancement
        val enhanced = if (normalized < 0.5f) {
            2 * normalized * normalized
        } else {
            1 - 2 * (1 - normalized) * (1 - normalized)
        }

        return (enhanced * 255).toInt()
    }

    private fun applySharpening(enhanced: Int, original: Int): Int {
        // Subtle sharpening with a strength of 0.3
        return (enhanced + (enhanced - original) * 0.3f).toInt()
    }
    /**
     * predictAge only reads this field, and while it is null inference is skipped.
     */
    var interpreter: Interpreter? = null
    var inferenceTime: Long = 0

    /** Lets go of the interpreter; its owner closes it. */
    fun release(forceRemove: Boolean = false) {
        // Afterwards predictAge still preprocesses the image but returns 0.
        interpreter = null
    }

}
