/*
 * Shuts down the age and gender models, then both interpreters, in that order. Each model gets
 * 2000 ms for a normal release before a forced release is tried. Failures in forced releases and
 * interpreter closes are logged without stopping later steps. Any other exception is logged once
 * through ErrorLogger2. FaceDetectorReleaseTask exposes this as a suspend block taking a
 * CoroutineScope.
 */
package unnamed

import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 释放 TensorFlow Lite 模型资源
 */
private suspend fun FaceDetectorOpt.releaseTask() {
    try {
        // 1. 释放年龄估计模型（等待 suspend 函数完成）
        ageModel?.let { model ->
            // 尝试在2秒内完成释放
            val success = withTimeoutOrNull(2000) {
                model.release()
            }
            // A null result is taken as a timeout; the normal release was cancelled and a forced
            // one follows.
            if (success == null) {
                // 超时则强制释放
                LogUtils.w("FaceDetectorOpt: ageEstimationModel.release() 超时，尝试强制释放")
                try {
                    model.release(forceRemove = true)
                } catch (e: Exception) {
                    LogUtils.e("FaceDetectorOpt: 强制释放 ageEstimationModel 失败: ${e.message}")
                }
            }
        }

        // 2. 释放性别分类模型（等待 suspend 函数完成）
        genderModel?.let { model ->
            val success = withTimeoutOrNull(2000) {
                model.release()
            }
            if (success == null) {
                LogUtils.w("FaceDetectorOpt: genderClassificationModel.release() 超时，尝试强制释放")
                try {
                    model.release(forceRemove = true)
                } catch (e: Exception) {
                    LogUtils.e("FaceDetectorOpt: 强制释放 genderClassificationModel 失败: ${e.message}")
                }
            }
        }

        // 3. 关闭模型解释器
        try {
            // Interpreters close only after both models are released or timed out. Each close has
            // its own try, so an age failure still lets the gender close run.
            ageModelInterpreter?.close()
        } catch (e: Exception) {
            LogUtils.d("FaceDetectorOpt: ageModelInterpreter 已关闭或关闭失败: ${e.message}")
        }
        try {
            genderModelInterpreter?.close()
        } catch (e: Exception) {
            LogUtils.d("FaceDetectorOpt: genderModelInterpreter 已关闭或关闭失败: ${e.message}")
        }
    } catch (e: Exception) {
        // Reached by exceptions from the unforced release calls; every step after the throwing one
        // is skipped.
        ErrorLogger2.logError(e, StringBuilder("FaceDetectorOpt: onDestroy 释放资源失败: "))
    }
}

/** The release as a coroutine block, for a launch from Java. */
class FaceDetectorReleaseTask(private val detector: FaceDetectorOpt) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the release in the calling coroutine, so it completes before invoke returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = detector.releaseTask()
}
