package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.tensorflow.lite.Interpreter

/** Loads the detector's age and gender models, as a coroutine block for a launch from Java. */
class FaceDetectorInitTask(
    private val detector: FaceDetectorOpt,
    private val context: Context,
    private val options: Interpreter.Options
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns once initModels returns, so code after the launch's join sees both models loaded.
     */
    override suspend fun invoke(scope: CoroutineScope) = detector.initModels(context, options)
}
