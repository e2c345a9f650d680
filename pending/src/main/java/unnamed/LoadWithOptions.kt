package unnamed

import android.content.Context

/**
 * Model loading failures are printed and then passed on to the caller.
 */
suspend fun FaceDetectorOpt.loadWithOptions(context: Context, options: InterpreterOptions) {
    try {
        this.initModels(context,options)
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}
