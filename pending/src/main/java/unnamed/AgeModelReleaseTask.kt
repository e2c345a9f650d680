package unnamed

internal fun FaceDetectorOpt.releaseAgeModel() {
    // Releases the age model with the flag false.
    ageEstimationModel.release(false)
}
