/*
 * Releases the face detector's age estimation model, passing false to release.
 */
package unnamed

import com.belrivio.me.ui.age.FaceDetectorOpt

internal fun FaceDetectorOpt.releaseAgeModel() {
    ageEstimationModel.release(false)
}
