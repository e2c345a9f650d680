/*
 * Hosts a camera preview for palm capture: opening, previewing and releasing the legacy camera are
 * tied to the surface callbacks. When the surface is created the camera is opened in a coroutine
 * on the view's main-thread scope, or the preview is started at once if a camera is already held.
 * startPreview wires the surface, orientation, frame callback and focus mode, then starts the
 * preview. Each frame is passed to the listener fragment, which is rate-limited to one frame every
 * 300 ms with one frame in flight at a time. When the surface is destroyed the camera is released
 * and pending scope tasks are cancelled; the cameraOpening flag guards against opening the camera
 * twice.
 */
package com.belrivio.me.ui.palm

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.belrivio.me.util.Utils
import com.umeng.analytics.MobclickAgent

import java.io.IOException

import unnamed.CaptureListener
import unnamed.DialogClickListener2
import unnamed.InBackgroundTask
import unnamed.OpenCameraOnSurfaceTask
import unnamed.OpenCameraTask
import unnamed.PreviewFrameProcessor
import unnamed.PreviewListener
import unnamed.PreviewStartedTask
import unnamed.ReleaseCameraTask
import com.belrivio.me.ui.palm.util.CameraUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PalmCameraPreview : SurfaceView, SurfaceHolder.Callback, Camera.PreviewCallback {
    var mHolder: SurfaceHolder? = null
    /**
     * Cleared by releaseCamera before its release task runs, so null here means either not opened
     * yet or already handed off for release.
     */
    var mCamera: Camera? = null
    @JvmField
    var previewing: Boolean = false

    var mPreviewListener: PreviewListener? = null
    @JvmField
    var mContext: Context? = null
    var mIcaptures: CaptureListener? = null
    var mCameraId: Int = 0
    var lightNum: Int = 0
    @JvmField
    val job = Job()
    /**
     * Runs on the main thread; its children are cancelled in surfaceDestroyed, while the parent
     * job itself stays usable for the next surface.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main.plus(job))

    // 状态跟踪变量
    @JvmField
    var cameraOpening = false
    /**
     * Set before an open task is launched and reset in surfaceDestroyed, so repeated
     * surfaceCreated or openCameraAsync calls during one open launch only one task.
     */
    @JvmField
    var cameraReady = false
    @JvmField
    var surfaceReady = false

    constructor(context: Context) : super(context) {
        this.initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initView(context)
    }

    /**
     * Returns null when the index is outside 0 until the camera count, or when Camera.open throws;
     * the error message is reported instead of rethrown.
     */
    fun openCamera(i: Int): Camera? {
        if (i >= 0 && i < Camera.getNumberOfCameras()) {
            try {
                return Camera.open(i)
            } catch (e: Exception) {
                MobclickAgent.reportError(
                    mContext, e.message
                )
            }
        }
        return null
    }

    fun initView(context: Context?) {
        Utils.event(
            getContext(), "user_view", "palm_camerapreview"
        )
        this.mContext = context
        this.mHolder = getHolder()
        if (this.mHolder != null) {
            this.mHolder!!.addCallback(this)
        }
        if (this.mHolder != null) {
            this.mHolder!!.setKeepScreenOn(true)
        }
        if (this.mHolder != null) {
            this.mHolder!!.setType(3)
        }
        // mCameraId stays 1 only when it is already 1 and the device has more than one camera;
        // every other case falls back to 0.
        if (Camera.getNumberOfCameras() <= 1 || this.mCameraId != 1) {
            this.mCameraId = 0
        } else {
            this.mCameraId = 1
        }
        setOnClickListener(DialogClickListener2(
            this, 6
        ))
    }

    // 协程方式异步打开Camera的方法
    fun openCameraAsync() {
        // Launches nothing while a camera is held or an open is already pending.
        if (mCamera == null && !cameraOpening) {
            cameraOpening = true
            scope.launch(
                block = OpenCameraTask(this)
            )
        }
    }

    // 协程方式异步释放Camera资源
    fun releaseCamera() {
        // The camera is captured locally and the field cleared first, so later calls see no camera
        // and cannot release the same instance twice.
        mCamera?.let { camera ->
            mCamera = null
            previewing = false

            // 在协程中异步释放相机资源
            GlobalScope.launch(
                Dispatchers.IO,
                block = ReleaseCameraTask(camera)
            )
        } ?: run {
            previewing = false
        }
    }

    /**
     * Suspends the caller, runs InBackgroundTask on the IO dispatcher and returns whatever that
     * task yields.
     */
    suspend fun runInBackground(): Any? {
        return withContext(
            Dispatchers.IO,
            InBackgroundTask(
                this
            )
        )
    }

    fun setView(c: Boolean) {
        previewing = c
    }

    fun startPreview(camera: Camera?, surfaceHolder: SurfaceHolder?) {
        try {
            if (camera != null) {
                // The display must be attached before startPreview below; a null camera skips
                // every camera call but still runs the orientation step.
                camera.setPreviewDisplay(surfaceHolder)
            }
            // mContext must be an Activity here, since the cast is unchecked.
            CameraUtils.setCameraDisplayOrientation(
                this.mContext as Activity, this.mCameraId, camera
            )
            if (camera != null) {
                camera.setPreviewCallback(this)
            }

            // 设置相机参数以优化实时预览体验
            val parameters = camera?.getParameters()
            if (parameters != null) {
                // 设置对焦模式，优先使用连续对焦（适合实时视频流）
                val supportedFocusModes = parameters.supportedFocusModes
                // Focus modes are tried from continuous-video, then continuous-picture, then auto,
                // then infinity; if none is supported the camera's current mode is kept.
                if (supportedFocusModes != null) {
                    if (supportedFocusModes.contains("continuous-video")) {
                        parameters.focusMode = "continuous-video"
                        Log.d(TAG, "设置为连续视频对焦模式")
                    } else if (supportedFocusModes.contains("continuous-picture")) {
                        parameters.focusMode = "continuous-picture"
                        Log.d(TAG, "设置为连续拍照对焦模式")
                    } else if (supportedFocusModes.contains("auto")) {
                        parameters.focusMode = "auto"
                        Log.d(TAG, "设置为自动对焦模式")
                    } else if (supportedFocusModes.contains(
                            "infinity"
                        )
                    ) {
                        parameters.focusMode = "infinity"
                        Log.d(TAG, "设置为无限远对焦模式")
                    }
                }

                // 应用参数设置
                camera?.setParameters(parameters)
            }

            camera?.startPreview()
            // Reached only when no step above threw, so an exception leaves previewing unchanged
            // and skips the started notification.
            previewing = true

            // 通知预览开始成功
            GlobalScope.launch(Dispatchers.Main,
                block = PreviewStartedTask(this))
        } catch (iOException: IOException) {
        } catch (e: RuntimeException) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Fits the view to a 16:9 portrait shape. For a 1080x2400 spec the ratio is 2.22, so the
        // width becomes 2400 / 1.7777778 = 1350 and the height stays 2400; for 1080x1500 the
        // height becomes 1080 * 1.7777778 = 1920, which can exceed the given height.
        var height16x9 = 1.7777778f * width.toFloat()
        if ((height.toFloat() * 1.0f) / width.toFloat() > 1.7777778f) {
            setMeasuredDimension((height.toFloat() / 1.7777778f).toInt(), height)
        } else {
            setMeasuredDimension(width, height16x9.toInt())
        }
    }

    companion object {
        private val TAG: String = "PalmCameraPreview"
    }

    override fun onPreviewFrame(bArr: ByteArray?, camera: Camera?) {
        // 标记摄像头正在工作
        (mPreviewListener as PalmCameraFragment?)?.shouldResumeCamera = true
        mPreviewListener?.let { listener ->
            if (bArr != null && camera != null) {
                if (listener is PalmCameraFragment) {
                    val fragment = listener as PalmCameraFragment

                    // 检查预览帧处理任务是否仍在运行
                    if (!fragment.job.isActive) {
                        Log.d(
                            "PalmCameraFragment",
                            "预览帧处理已停止，忽略当前数据"
                        )
                        return
                    }

                    val currentTime = System.currentTimeMillis()

                    // 两次处理之间至少间隔300毫秒
                    if (currentTime - fragment.lastCaptureTime >= 300) {
                        // 检查是否已经在处理中
                        if (fragment.isProcessingFrame.compareAndSet(false, true)) {
                            fragment.lastCaptureTime = currentTime
                            Log.d(
                                "PalmCameraFragment",
                                "开始处理预览帧数据，数据大小: " + bArr.size.toString() + " bytes"
                            )
                            // 使用协程异步处理预览数据
                            fragment.scope.launch {
                                PreviewFrameProcessor(
                                    camera,
                                    bArr, fragment
                                ).invoke()
                            }
                        } else {
                            Log.d(
                                "PalmCameraFragment",
                                "上一帧仍在处理，跳过当前预览帧"
                            )
                        }
                    } else {
                        Log.d(
                            "PalmCameraFragment",
                            "跳过预览帧处理，频率限制中"
                        )
                    }
                }
            }
        }
    }

    override fun surfaceChanged(
        surfaceHolder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // Without a surface there is nothing to draw on, so the preview is not restarted.
        if (this.mHolder?.getSurface() == null) {
            return
        }
        try {
            // The preview must be stopped before the display and parameters are reapplied;
            // failures here are ignored so the restart still happens.
            mCamera?.stopPreview()
        } catch (e: Exception) {
            // 忽略停止预览异常
        }

        // Restarts with the view's own holder rather than the one passed in.
        startPreview(mCamera, this.mHolder!!)
    }


    /**
     * If a camera open is already pending, nothing happens here; the pending task is left to
     * finish.
     */
    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // 使用协程异步打开Camera并启动预览
        if (mCamera == null && !cameraOpening) {
            cameraOpening = true
            scope.launch(
                block = OpenCameraOnSurfaceTask(this, surfaceHolder))
        } else if (mCamera != null) {
            // 如果相机已经打开，直接启动预览
            startPreview(mCamera, surfaceHolder)
        }
    }

    /**
     * The release runs in the global scope, so it still completes after this view's job tasks are
     * cancelled on the next line.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        releaseCamera()
        // 清理所有协程任务
        job.cancelChildren()
        // Reset after cancelling, so the next surfaceCreated can launch a fresh open even if a
        // cancelled open never cleared the flag.
        cameraOpening = false
    }
}
