/*
 * Detects faces in a bitmap, crops each face region with a margin, and runs two TensorFlow Lite
 * models that estimate age and gender, publishing the results as LiveData. detectFaces starts
 * model loading on the main-thread scope when the models are not yet initialized, then starts a
 * FaceDetectionTask on the main thread with this view model, the image and the context. The
 * interpreters and their model wrappers are lateinit and are assigned only by initModels.
 * isLoading and isInitialized report that state. Interpreters are closed only by onDestroy, which
 * callers invoke separately from onCleared.
 */
package com.belrivio.me.ui.age

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.belrivio.me.R
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.support.common.FileUtil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class FaceDetectorOpt : ViewModel() {

    /**
     * Options for the ML Kit detector: accurate rather than fast mode, all landmarks and
     * classifications, and faces whose width is under 15% of the image width are ignored.
     */
    private val realTimeOpts = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .setMinFaceSize(0.15f)
        .build()
    private var currentPhotoPath: String? = null

    /**
     * A single client is built from these options and kept for the life of the view model.
     */
    internal val firebaseFaceDetector = FaceDetection.getClient(realTimeOpts)
    /**
     * Main dispatcher, so the LiveData setValue calls made by initModels run on the main thread,
     * as setValue requires.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main)
    var subjectImage: Bitmap? = null // 摄影照片

    private val compatList = CompatibilityList()
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading : LiveData<Boolean> = _isLoading

    /**
     * Becomes true only after both interpreters and both model wrappers have been assigned in one
     * pass of initModels.
     */
    val _isInitialized = MutableLiveData<Boolean>(false)
    val isInitialized : LiveData<Boolean>
        get() = _isInitialized

    private val modelNames = arrayOf(
        "Age/Gender Detection Model ( Quantized ) ",
        "Age/Gender Detection Model ( Non-quantized )",
        "Age/Gender Detection Lite Model ( Quantized )",
        "Age/Gender Detection Lite Model ( Non-quantized )"
    )

    // 模型文件名数组
    private val modelFilenames = arrayOf(
        arrayOf("model_age_q.tflite", "model_gender_q.tflite"),
        arrayOf("model_age_nonq.tflite", "model_gender_nonq.tflite"),
        arrayOf("model_lite_age_q.tflite", "model_lite_gender_q.tflite"),
        arrayOf("model_lite_age_nonq.tflite", "model_lite_gender_nonq.tflite")
    )
    // 存储选定模型的文件名
    private var modelFilename = arrayOf("model_age_q.tflite", "model_gender_q.tflite") // 存储选定模型的文件名，默认为 "model_age_q.tflite"
    // 年龄与性别预测模型
    lateinit var ageModelInterpreter: Interpreter
    lateinit var genderModelInterpreter: Interpreter

    /**
     * Reading this before initModels has succeeded throws UninitializedPropertyAccessException;
     * processAgeAndGender catches that along with other exceptions.
     */
    internal lateinit var ageEstimationModel: AgeEstimationModel
    private lateinit var genderClassificationModel: GenderClassificationModel
    private val shift: Int = 5

    private val _predictedAge = MutableLiveData<String>()
    private val _predictedGender = MutableLiveData<String>()

    private var ageInferenceTime: Long = 0
    private var genderInferenceTime: Long = 0

    val predictedAge: LiveData<String>
        get() = _predictedAge
    val predictedGender: LiveData<String>
        get() = _predictedGender

    /**
     * retryCount is not reset after a success, so the five retries are counted across every call
     * to initModels on this instance.
     */
    private val maxRetries = 5
    private var retryCount = 0

     /**
      * Grows the box by 30% around its centre, clamps it to the image, crops, and returns the
      * UTKFace-processed crop. Example: box 100x80 at (0,0) gives 130x104 starting at (-15,-12).
      */
     internal fun  cropToBBox(image: Bitmap, bbox: Rect): Bitmap {

        if(image.isRecycled) {
            LogUtils.e("尝试裁剪已被回收的位图")
            // Returns a 1x1 placeholder instead of throwing, so callers always get a bitmap back.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        // 计算边界框的宽度和高度
        val width = bbox.width()
        val height = bbox.height()

        //宽高留出30%的余量
        val newWidth = (width * 1.3f).toInt()
        val newHeight = (height * 1.3f).toInt()

        // 计算裁剪边界
        val centerX = bbox.centerX()
        val centerY = bbox.centerY()

        // 计算裁剪区域的初始左上角坐标
        val initialLeft = centerX - newWidth / 2
        val initialTop = centerY - newHeight / 2

        // 确保裁剪区域在图像范围内
        val left = max(0, initialLeft)
        val top = max(0, initialTop)
        val right = min(image.width, left + newWidth)
        val bottom = min(image.height, top + newHeight)

        // 计算实际裁剪的宽度和高度
        val actualWidth = right - left
        val actualHeight = bottom - top

        // 确保裁剪尺寸有效
        if (actualWidth <= 0 || actualHeight <= 0) {
            LogUtils.e("无效的裁剪尺寸：width=$actualWidth, height=$actualHeight")
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // 返回一个1x1的空白位图
        }

        // 裁剪图像
        val croppedBitmap = Bitmap.createBitmap(image, left, top, actualWidth, actualHeight)

        // 使用 UTKFaceImageProcessor 进行标准化处理
        return UTKFaceImageProcessor.processForUTKFace(croppedBitmap)
    }

    // 异步方式裁剪边界框内容
    internal fun cropToBBoxAsync(image: Bitmap, bbox: Rect, callback: (Bitmap) -> Unit) {
        if(image.isRecycled) {
            LogUtils.e("尝试裁剪已被回收的位图")
            val emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            callback(emptyBitmap)
            return
        }

        // 计算边界框的宽度和高度
        val width = bbox.width()
        val height = bbox.height()

        // 宽高留出30%的余量
        val newWidth = (width * 1.3f).toInt()
        val newHeight = (height * 1.3f).toInt()

        // 计算裁剪边界
        val centerX = bbox.centerX()
        val centerY = bbox.centerY()

        // 计算裁剪区域的初始左上角坐标
        val initialLeft = centerX - newWidth / 2
        val initialTop = centerY - newHeight / 2

        // 确保裁剪区域在图像范围内
        val left = max(0, initialLeft)
        val top = max(0, initialTop)
        val right = min(image.width, left + newWidth)
        val bottom = min(image.height, top + newHeight)

        // 计算实际裁剪的宽度和高度
        val actualWidth = right - left
        val actualHeight = bottom - top

        // 确保裁剪尺寸有效
        if (actualWidth <= 0 || actualHeight <= 0) {
            LogUtils.e("无效的裁剪尺寸：width=$actualWidth, height=$actualHeight")
            val emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // 返回一个1x1的空白位图
            callback(emptyBitmap)
            return
        }

        // 裁剪图像
        val croppedBitmap = Bitmap.createBitmap(image, left, top, actualWidth, actualHeight)

        // 使用 UTKFaceImageProcessor 进行异步标准化处理
        UTKFaceImageProcessor.processForUTKFaceAsync(croppedBitmap) { processedBitmap ->
            callback(processedBitmap)
        }
    }

    /**
     * Loads both models from memory-mapped asset files and retries after a failure. It must run on
     * the main thread because it sets LiveData values directly.
     */
    private suspend fun initModels(applicationContext: Context, options: Interpreter.Options) {
        _isLoading.value = true
        _isInitialized.value = false

        // Exits on success, or once retryCount reaches maxRetries. From a count of 0 that means up
        // to six attempts, each retry about 500 ms apart, and delay suspends without blocking the
        // main thread.
        while (true) {
            try {
                LogUtils.d("initModels")
                ageModelInterpreter = Interpreter(
                    FileUtil.loadMappedFile(applicationContext, modelFilename[0]),
                    options
                )
                genderModelInterpreter = Interpreter(
                    FileUtil.loadMappedFile(applicationContext, modelFilename[1]),
                    options
                )
                // The wrappers run inference through these interpreters, so they are wired up only
                // after both files have loaded.
                ageEstimationModel = AgeEstimationModel().apply {
                    interpreter = ageModelInterpreter
                }
                genderClassificationModel = GenderClassificationModel().apply {
                    interpreter = genderModelInterpreter
                }

                // If initialization is successful, break out of the loop
                _isLoading.value = false
                _isInitialized.value = true
                break

            } catch (e: Exception) {
                LogUtils.e("FaceDetectorOpt initModels Failed to initialize models message:${e.message}")
                _isInitialized.value = false

                if (retryCount >= maxRetries) {
                    _isLoading.value = false
                    break
                }

                retryCount++
                LogUtils.d("Attempting to reinitialize models, attempt #$retryCount")

                // Add a delay before retry
                delay(500)

                // Loading is shown again because the catch block cleared isInitialized before the
                // pause.
                _isLoading.value = true
                _isInitialized.value = false
            }
        }
    }

    // 处理年龄和性别预测
    internal suspend fun processAgeAndGender(validImage : Bitmap, context: Context) {
        // Runs age then gender inference on the same bitmap and stores each model's inference
        // time.
        try {
            // 异步预测年龄
            val predictedAgeValue = ageEstimationModel.predictAge(validImage)

            // 异步预测性别
            val prediction = genderClassificationModel.predictGender(validImage)

            // 获取推理时间
            ageInferenceTime = ageEstimationModel.inferenceTime
            genderInferenceTime = genderClassificationModel.inferenceTime

            // Rounds down before formatting, so 27.8 becomes "27".
            setPredictedAge(floor(predictedAgeValue).toInt().toString())
            // Index 0 greater than index 1 gives male; a tie gives female.
            val genderResult = if (prediction[0] > prediction[1]) {
                context.getString(R.string.camera_age_title_gender_male)
            } else {
                context.getString(R.string.camera_age_title_gender_female)
            }
            setPredictedGender(genderResult)

            LogUtils.d("predictedAge.value==${predictedAge.value} predictedGender.value=${predictedGender.value}")
        } catch (e: Exception) {
            // Failures are only logged, so the age and gender LiveData keep their previous values.
            LogUtils.e("处理年龄和性别预测失败: ${e.message}")
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    private fun setPredictedAge(age: String) {
        _predictedAge.value = age
    }

    private fun setPredictedGender(gender: String) {
        _predictedGender.value = gender
    }


    /**
     * Runs on a fresh Default-dispatcher scope that is not tied to this view model.
     */
    fun detectFaces(context: Context, image: Bitmap) {
        CoroutineScope(Dispatchers.Default).launch {
            // 模型未初始化时先启动初始化
            if (_isInitialized.value != true) {
                this@FaceDetectorOpt.initModel(context)
            }

            // 切换到主线程执行 UI 相关操作
            withContext(Dispatchers.Main) {
                // The task is constructed and started on the main thread.
                FaceDetectionTask(this@FaceDetectorOpt,image, context).start()
            }
        }
    }

    /**
     * Uses default interpreter options with no delegate. The returned Deferred is discarded and
     * exceptions are printed.
     */
    fun initModel(applicationContext: Context) {
        val options: Interpreter.Options = Interpreter.Options()

        // 异步初始化模型
        coroutineScope.async {
            try {
                initModels(applicationContext, options)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases only the image processor's resources; the interpreters are closed in onDestroy.
     */
    override fun onCleared() {
        super.onCleared()
        // Cleanup
        UTKFaceImageProcessor.cleanup()
    }

    // 在onDestroy中关闭Interpreter对象
    fun onDestroy() {
        // The isInitialized checks keep close from failing when loading never succeeded.
        if (::ageModelInterpreter.isInitialized) {
            ageModelInterpreter.close()
        }
        if (::genderModelInterpreter.isInitialized) {
            genderModelInterpreter.close()
        }
    }
}
