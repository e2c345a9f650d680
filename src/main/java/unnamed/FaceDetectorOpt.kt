/*
 * Holds the on-device models for face analysis in a ViewModel: an ML Kit face detector built once
 * from fixed options, plus age and gender TensorFlow Lite interpreters loaded by initModels.
 * initModels reports progress through the loading and ready LiveData, wraps each interpreter in
 * its model object, and retries after failures. Both coroutine scopes are cancelled in onCleared.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.belrivio.me.ui.age.AgeEstimationModel
import com.belrivio.me.ui.age.GenderClassificationModel
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.support.common.FileUtil

class FaceDetectorOpt : ViewModel() {



    /**
     * Exposed as a plain field so callers can launch main-thread work that ends when the ViewModel
     * is cleared.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        AnalyticsTracker
        CompatibilityList()
    }

    val loading = MutableLiveData(false)
    val ready = MutableLiveData(false)
    private val modelFiles = arrayOf("model_age_q.tflite", "model_gender_q.tflite")
    var ageModel: AgeEstimationModel? = null
    var genderModel: GenderClassificationModel? = null

    lateinit var ageModelInterpreter: Interpreter
    lateinit var genderModelInterpreter: Interpreter
    /**
     * Counts retries across the recursive initModels calls, capped by maxRetries.
     */
    private var retryCount = 0
    private val maxRetries = 5


    /**
     * Asks for accurate mode with all landmarks and classifications, and skips faces below the
     * 0.15 minimum size.
     */
    private val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .setMinFaceSize(.15f).build()
    val faceDetector: FaceDetector = FaceDetection.getClient(options)



    override fun onCleared() {
        scope.cancel()
        ioScope.cancel()
    }

    /**
     * Must run on the main thread, since it sets LiveData values directly. Read the lateinit
     * interpreters only after ready turns true, because reading them earlier can throw, and a
     * failed attempt may leave the age interpreter set but ageModel still null.
     */
    suspend fun initModels(ctx: Context, opt: Interpreter.Options) {

        loading.value = true
        ready.value = false
        try {
            LogUtils.d("initModels")
            ageModelInterpreter = Interpreter(FileUtil.loadMappedFile(ctx, modelFiles[0]), opt)
            genderModelInterpreter = Interpreter(FileUtil.loadMappedFile(ctx, modelFiles[1]), opt)

            ageModel = AgeEstimationModel().apply { interpreter = ageModelInterpreter }
            genderModel = GenderClassificationModel().apply { interpreter = genderModelInterpreter }
            loading.value = false
            ready.value = true
        } catch (e: Exception) {


            ErrorLogger2.logError(e, StringBuilder("FaceDetectorOpt initModels Failed to initialize models message:"))
            ready.value = false
            // With maxRetries at 5 there are up to six attempts, 500 ms apart; loading stays true
            // until one attempt succeeds or the last one fails.
            if (retryCount < maxRetries) {
                retryCount++
                LogUtils.d("Attempting to reinitialize models, attempt #$retryCount")
                delay(500)
                initModels(ctx, opt)
            } else {
                loading.value = false
            }
        }
    }
}
