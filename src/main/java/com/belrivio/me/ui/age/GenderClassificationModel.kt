package com.belrivio.me.ui.age

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp

/**
 * The gender model beside AgeEstimationModel: the face is resized to 128x128 and normalized to
 * 0..1, and the model's two outputs are the male and female scores.
 */
class GenderClassificationModel {

    private val inputImageSize = 128

    private val inputImageProcessor = ImageProcessor.Builder()
        .add(ResizeOp(inputImageSize, inputImageSize, ResizeOp.ResizeMethod.BILINEAR))
        .add(NormalizeOp(0f, 255f))
        .build()

    var interpreter: Interpreter? = null
    var inferenceTime: Long = 0

    /** Index 0 is the male score and index 1 the female score; with no interpreter both stay 0. */
    suspend fun predictGender(image: Bitmap): FloatArray = withContext(Dispatchers.Default) {
        val startTime = System.currentTimeMillis()
        val tensorImage = TensorImage.fromBitmap(image)
        // One batch row with two scores.
        val output = Array(1) { FloatArray(2) }
        // With no interpreter the run and the preprocessing are skipped, and zeros are returned.
        interpreter?.run(inputImageProcessor.process(tensorImage).buffer, output)
        // Covers only this call, including the preprocessing.
        inferenceTime = System.currentTimeMillis() - startTime
        output[0]
    }

    /** Lets go of the interpreter; its owner closes it. */
    fun release(forceRemove: Boolean = false) {
        // Only drops the reference; forceRemove has no effect here.
        interpreter = null
    }
}
