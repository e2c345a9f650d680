/*
 * Callback for face detection: receives an ML Kit Face on success, or an integer code on failure.
 */
package com.belrivio.me.model.face

import com.google.mlkit.vision.face.Face

interface IDetectorFaceListener {
    fun onSuccess(face: Face)
    fun onFailure(code: Int)
}
