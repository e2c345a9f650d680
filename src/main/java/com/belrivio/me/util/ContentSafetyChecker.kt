/*
 * Screens a list of bitmaps with an on-device TensorFlow Lite model and returns one verdict for
 * the whole list. checkBitmaps loads the model and opens one interpreter for the batch on a
 * background dispatcher under a time limit. It passes each bitmap to checkBitmap, which scales the
 * image, builds the float input, runs the model and compares one output score with the threshold.
 */
package com.belrivio.me.util

import android.content.Context
import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil

/**
 * On-device image classifier using a TFLite model.
 *
 * Model: nsfw.tflite
 * Input: 1×224×224×3 float32 (BGR mean-subtracted)
 * Output: 1×2 scores; the second one is compared against the threshold.
 * Blocks when that score is >= 0.3.
 *
 * Inference runs on a background dispatcher. Fail-closed: timeouts or errors return UNAVAILABLE.
 */
object ContentSafetyChecker {
    private const val TAG = "ContentSafety"
    private const val MODEL_PATH = "nsfw.tflite"
    private const val INPUT_SIZE = 224
    private const val BLOCK_THRESHOLD = 0.3f
    /**
     * This limit covers loading the model and scoring every bitmap together, not each bitmap
     * separately.
     */
    private const val CHECK_TIMEOUT_MS = 20_000L

    suspend fun checkBitmaps(context: Context, bitmaps: List<Bitmap>): ContentSafetyResult {
        // An empty list passes without loading the model.
        if (bitmaps.isEmpty()) return ContentSafetyResult(ContentSafetyStatus.SAFE)
        return try {
            withTimeout(CHECK_TIMEOUT_MS) {
                withContext(Dispatchers.Default) {
                    // The model is mapped again on every call, and use closes the interpreter
                    // whether the batch ends or fails.
                    val modelBuffer = FileUtil.loadMappedFile(context.applicationContext, MODEL_PATH)
                    Interpreter(modelBuffer, null).use { interpreter ->
                        for (bitmap in bitmaps) {
                            val result = checkBitmap(interpreter, bitmap)
                            // The batch stops at the first BLOCKED or UNAVAILABLE result, so later
                            // bitmaps are never scored.
                            if (!result.isSafe) return@withContext result
                        }
                        ContentSafetyResult(ContentSafetyStatus.SAFE)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so it must be caught before
            // the general cancellation clause below.
            LogUtils.e("ContentSafety: status=unavailable error=timeout")
            ContentSafetyResult(ContentSafetyStatus.UNAVAILABLE)
        } catch (e: CancellationException) {
            // Any other cancellation is rethrown so the caller's coroutine still cancels instead
            // of getting UNAVAILABLE.
            throw e
        } catch (e: Throwable) {
            // Any other failure during model loading or inference is logged and reported as
            // UNAVAILABLE.
            LogUtils.e("ContentSafety: status=unavailable error=${e.javaClass.simpleName}: ${e.message}")
            ContentSafetyResult(ContentSafetyStatus.UNAVAILABLE)
        }
    }

    private fun checkBitmap(interpreter: Interpreter, bitmap: Bitmap): ContentSafetyResult {
        // A recycled or zero-sized bitmap cannot be read, so it counts as UNAVAILABLE rather than
        // SAFE.
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) {
            return ContentSafetyResult(ContentSafetyStatus.UNAVAILABLE)
        }

        // Android returns the source bitmap itself when it is already 224×224, which is why
        // finally recycles only a distinct copy.
        val scaled = Bitmap.createScaledBitmap(bitmap, INPUT_SIZE, INPUT_SIZE, true)
        try {
            val pixels = IntArray(INPUT_SIZE * INPUT_SIZE)
            scaled.getPixels(pixels, 0, INPUT_SIZE, 0, 0, INPUT_SIZE, INPUT_SIZE)

            // The buffer holds 224×224 pixels × 3 floats × 4 bytes, which is 602,112 bytes, in
            // native byte order.
            val inputBuffer = ByteBuffer.allocateDirect(1 * INPUT_SIZE * INPUT_SIZE * 3 * 4)
                .order(ByteOrder.nativeOrder())

            // ImageNet BGR mean-subtracted preprocessing
            for (pixel in pixels) {
                // Pixels are packed ARGB ints, so blue is the lowest byte and alpha is dropped.
                val b = (pixel shr 0) and 0xFF
                val g = (pixel shr 8) and 0xFF
                val r = (pixel shr 16) and 0xFF
                // For example, a white pixel (255, 255, 255) becomes 151.061, 138.221 and 131.32.
                inputBuffer.putFloat(b.toFloat() - 103.939f)
                inputBuffer.putFloat(g.toFloat() - 116.779f)
                inputBuffer.putFloat(r.toFloat() - 123.680f)
            }
            // This resets the position to 0 so the interpreter reads the input from the start.
            inputBuffer.rewind()

            val output = Array(1) { FloatArray(2) }
            interpreter.run(inputBuffer, output)

            // The second output value is the score checked against the threshold
            val nsfwScore = output[0][1]
            // A score exactly equal to 0.3 is blocked.
            val status = if (nsfwScore >= BLOCK_THRESHOLD) ContentSafetyStatus.BLOCKED else ContentSafetyStatus.SAFE
            LogUtils.d("ContentSafety: status=${status.name.lowercase()} score=$nsfwScore threshold=$BLOCK_THRESHOLD")
            return ContentSafetyResult(status, nsfwScore)
        } finally {
            if (scaled !== bitmap) scaled.recycle()
        }
    }
}
