/*
 * Receives face-detection results and turns the eye and nose-base landmarks into face geometry on
 * the fragment's oldHdView. It computes a reference point from the three landmarks, rejects faces
 * where that point is far more than twice as close to one eye as to the other, and then writes the
 * height, rotation and scale factors.
 */
package com.belrivio.me.ui.oldhd

import android.graphics.PointF
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import com.belrivio.me.model.face.IDetectorFaceListener
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Utils

class OldHDFragmentInitViewClosure5x1(
    private val fragment: OldHDFragment
) : IDetectorFaceListener {

    /**
     * Computes face geometry from both eyes and the nose base and hands it to oldHdView; if any of
     * the three landmarks is missing, nothing changes.
     */
    override fun onSuccess(face: Face) {
        // When the binding is null, the result is dropped entirely.
        fragment._binding?.apply {
            val oldHdView = this.oldHdView
            val leftEye: FaceLandmark? = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye: FaceLandmark? = face.getLandmark(FaceLandmark.RIGHT_EYE)
            val noseBase: FaceLandmark? = face.getLandmark(FaceLandmark.NOSE_BASE)
            if (leftEye != null && rightEye != null && noseBase != null) {
                val leftPo = PointF(leftEye.position.x, leftEye.position.y)
                val rightPo = PointF(rightEye.position.x, rightEye.position.y)
                val bottomPo = PointF(noseBase.position.x, noseBase.position.y)
                val midPo = Utils.getPoint(rightPo, leftPo, bottomPo)
                LogUtils.d("${midPo.x} + ${midPo.y}")
                val distance1 = Utils.getDistanceOfTwoPoints(
                    midPo,
                    rightPo
                )
                val distance2 = Utils.getDistanceOfTwoPoints(
                    midPo,
                    leftPo
                )
                // Only proceed when the distances from the midpoint to both eyes are roughly balanced
                if (!(Math.max(distance1, distance2) * 1.0f / Math.min(distance1, distance2) > 2.0f)) {
                    // Width is the distance between the eyes, and height is the distance from the
                    // reference point to the nose base.
                    val width = Utils.getDistanceOfTwoPoints(rightPo, leftPo)
                    val height = Utils.getDistanceOfTwoPoints(midPo, bottomPo)
                    val degrees = Utils.getDegreesOfTwoPoints(
                        leftPo,
                        rightPo
                    )
                    oldHdView.mFaceHeight = height
                    oldHdView.eyePointf = midPo
                    oldHdView.mDegrees = degrees
                    // Scales are mImgScale times the measured size over a fixed divisor. For
                    // example, with mImgScale 1 and an eye distance of 124, mFaceScaleX becomes 2.
                    oldHdView.mFaceScaleX = oldHdView.mImgScale * width / 62f
                    oldHdView.mFaceScaleY = oldHdView.mImgScale * height / 38f
                    LogUtils.d(
                        "width=$width height=$height degrees=$degrees scaleX==+${oldHdView.mFaceScaleX}" +
                                " scaleY==${oldHdView.mFaceScaleY}"
                    )
                }
            }
        }
    }

    /**
     * Detection failures are ignored, so oldHdView keeps whatever values it had before.
     */
    override fun onFailure(code: Int) {}
}
