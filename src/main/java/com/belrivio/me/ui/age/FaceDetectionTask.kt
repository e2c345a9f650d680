/*
 * Runs face detection on one bitmap once the detector reports it is ready, then crops the first
 * detected face and sends it to age and gender processing. start observes opt._isInitialized
 * forever. Each emission goes to onInitialized, which passes the bitmap to the ML Kit detector.
 * Successful results reach onFacesDetected, which works inside opt.coroutineScope. The crop is
 * stored in opt.subjectImage before processAgeAndGender runs, so the shared opt object holds the
 * current subject.
 */
package com.belrivio.me.ui.age

import android.content.Context
import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.belrivio.me.util.LogUtils
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch

class FaceDetectionTask(
    private val opt: FaceDetectorOpt,
    private val bitmap: Bitmap,
    private val context: Context
) {
    fun start() {
        // The observer removes itself once true arrives, so detection runs only once on the
        // bitmap.
        lateinit var observer: Observer<Boolean?>
        // Null or false emissions still reach onInitialized, which ignores them, and the observer
        // stays registered until true arrives.
        observer = Observer { isInitialized ->
            if (isInitialized == true) opt._isInitialized.removeObserver(observer)
            onInitialized(bitmap, opt, context, isInitialized)
        }
        opt._isInitialized.observeForever(observer)
    }

    companion object {
        private fun onInitialized(
            bitmap: Bitmap,
            opt: FaceDetectorOpt,
            context: Context,
            isInitialized: Boolean?
        ) {
            if (isInitialized == true) {
                // A rotation of 0 makes the detector treat the bitmap as upright.
                val inputImage = InputImage.fromBitmap(bitmap, 0)
                LogUtils.d("detectFaces")
                opt.firebaseFaceDetector.process(inputImage)
                    .addOnSuccessListener { faces -> onFacesDetected(opt, bitmap, context, faces) }
            }
        }

        private fun onFacesDetected(
            opt: FaceDetectorOpt,
            bitmap: Bitmap,
            context: Context,
            faces: List<Face>
        ) {
            // An empty face list ends the flow with no crop and no processing.
            if (faces.isNotEmpty()) {
                opt.coroutineScope.launch {
                    if (bitmap.isRecycled) {
                        LogUtils.e("FaceDetectorOpt The original image has been recycled")
                        return@launch
                    }

                    // For example, 400×300 gives 120000 and takes the async crop, while 300×300
                    // gives 90000 and is cropped inline.
                    val resolution = bitmap.width * bitmap.height
                    // Only the first face in the detector's list is used.
                    val face = faces[0]
                    // Large images are cropped off the calling coroutine, small ones inline
                    if ((resolution) > 100000) {
                        val bounds = face.boundingBox
                        opt.cropToBBoxAsync(bitmap, bounds) { croppedFace ->
                            opt.subjectImage = croppedFace
                            opt.coroutineScope.launch {
                                opt.processAgeAndGender(croppedFace, context)
                            }
                        }
                    } else {

                        val bounds = face.boundingBox
                        opt.subjectImage = opt.cropToBBox(bitmap, bounds)

                        val croppedFace = opt.subjectImage
                        // A null crop is logged and processing is skipped.
                        if (croppedFace == null) {
                            LogUtils.e("FaceDetectorOpt Cropped image is null")
                        } else {
                            opt.processAgeAndGender(croppedFace, context)
                        }
                    }
                }
            }
        }
    }
}
