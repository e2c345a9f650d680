package unnamed

import android.content.Context

/**
 * Model loading failures are printed and swallowed, so callers cannot detect them.
 */
suspend fun FaceDetectorOpt.loadWithOptions(context: Context, options: InterpreterOptions) {
    try {
        this.initModels(context,options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
