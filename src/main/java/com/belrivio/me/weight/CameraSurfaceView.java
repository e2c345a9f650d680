/*
 * Camera preview surface that opens the front camera, falling back to the back one, and shows its
 * preview. It passes at most one preview frame every 300 ms to the shared face detector and
 * forwards capture and face state to a CameraFragment. Surface callbacks drive the lifecycle:
 * surfaceCreated reattaches an existing camera or starts reinitialising on a worker thread, and
 * surfaceDestroyed hands release to a background thread. Opening and stopping run on separate
 * threads joined by a CountDownLatch with a timeout, so the calling thread waits only a bounded
 * time. The ready flag holds back further frames until a detection result arrives, and the release
 * paths swap the camera field under lock.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.belrivio.me.R;
import com.belrivio.me.model.face.DetectorListener;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.LogUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AutoFocusListener;
import unnamed.CameraOpener;
import unnamed.CameraReleaseTask;
import unnamed.CameraReleaser;
import unnamed.CameraSwitcher;
import unnamed.ErrorLogger2;
import unnamed.FaceDetectFallback;
import unnamed.PreviewListener;
import unnamed.PreviewStarter;
import unnamed.SortComparator;
import unnamed.SurfaceReinitializer;
import unnamed.ViewClickListener;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Camera.PreviewCallback, DetectorListener {

    /**
     * Taken once in the constructor; onPreviewFrame reuses this same holder when it rebuilds the
     * preview.
     */
    public final SurfaceHolder holder;
    public static final int BACK_CAMERA_ID = 0;
    /**
     * Starts at 1 and is used for CameraInfo lookups, photo rotation and logging; getCamera
     * switches it to 0 when opening camera 1 fails with an exception.
     */
    public int cameraId = 1;
    public Camera camera;
    /**
     * Gate for onPreviewFrame: true lets a frame through, false drops frames while a detection is
     * pending.
     */
    public boolean ready;
    /**
     * -1 means no frame has been handled yet, so the 300 ms throttle lets the first frame pass.
     */
    public long lastFrameTime = -1;
    /**
     * Guards swaps of the camera field in releaseCamera, releaseCameraAsync and surfaceCreated.
     */
    public final Object lock = new Object();
    /**
     * Volatile, so a value written on one thread is seen by switchCamera calls on another.
     */
    public volatile boolean switching = false; // 切换标志

    // 目标预览分辨率
    public final int previewWidth = 1280, previewHeight = 720;

    /**
     * Must be a CameraFragment, because onPreviewFrame and onResult cast it to that type.
     */
    public PreviewListener previewListener;
    public void setOnPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public CameraSurfaceView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();//surfaceHolder有着监听生命周期的方法
        // Registering this view as the holder callback lets surface creation and destruction drive
        // camera setup and release.
        holder.addCallback(this);
        // Starts true so the first frame after the preview starts is accepted.
        ready = true;
        setOnClickListener(new ViewClickListener(this,2));
        // 注册人脸检测监听器
        FirebaseFaceDetector.getInstance().addDetectorListener(this);
    }


    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public CameraSurfaceView(Context context) {
        this(context, null);
    }


    // 供外部调用的打开摄像头入口
    public static Camera acquireCamera(CameraSurfaceView view) {
        // Opens a camera through getCamera, including its fallback to the back camera, but does
        // not store it in the view's camera field; the caller gets the returned instance.
        return view.getCamera();
    }

    // 视图点击，手动对焦
    public final void autoFocus() {
        // Calls within 500 ms of a previous one return early, so repeated taps do not stack focus
        // requests.
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        if (camera == null) {
            LogUtils.e("相机为空，无法执行自动对焦。");
            return;
        }
        LogUtils.d("开始自动对焦。");
        try {
            // Camera.autoFocus throws RuntimeException when focusing cannot start, for example
            // before a preview runs; the error is logged and ignored.
            camera.autoFocus(new AutoFocusListener(this));
        } catch (RuntimeException e) {
            LogUtils.e("自动对焦时出现RuntimeException：" + e.getMessage());
        }
    }

    // 带超时处理的打开相机方法
    public final boolean openCamera() {
        try {
            LogUtils.d("尝试打开摄像头ID: " + cameraId);
            
            // 创建一个CountDownLatch用于同步
            CountDownLatch latch = new CountDownLatch(1);
            // Single-slot arrays let the opener thread hand back either a camera or the exception
            // it hit.
            final Camera[] cameraRef = new Camera[1];
            final Exception[] exceptionRef = new Exception[1];
            
            // 在单独的线程中尝试打开相机
            Thread openThread = new Thread(new CameraOpener(this, cameraRef, exceptionRef, latch, 1));
            openThread.start();
            
            // 等待相机打开，设置超时时间为2秒
            boolean success = latch.await(2000, TimeUnit.MILLISECONDS);
            // false means the latch did not reach zero within 2000 ms.
            if (!success) {
                LogUtils.e("打开摄像头超时");
                return false;
            }
            
            // A recorded exception takes precedence over any camera reference.
            if (exceptionRef[0] != null) {
                LogUtils.e("打开摄像头失败: " + exceptionRef[0].getMessage());
                return false;
            }
            
            Camera openedCamera = cameraRef[0];
            if (openedCamera != null) {
                // 在主线程启动预览
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The preview start is posted to the main looper, so true means a camera was
                // obtained, not that its preview is already running; the camera field is not
                // assigned here.
                mainHandler.post(new PreviewStarter(this, openedCamera, 1));
                return true;
            } else {
                LogUtils.e("打开摄像头返回null");
                return false;
            }
        } catch (InterruptedException e) {
            LogUtils.e("等待摄像头打开时被中断: " + e.getMessage());
            return false;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("打开摄像头时发生未知异常: "));
            return false;
        }
    }

    // 释放相机资源
    public final void releaseCamera() {
        synchronized (lock) { // 确保线程安全
            if (camera != null) {
                // The field is cleared inside the lock before teardown, so other lock holders and
                // the preview path see no camera while this one is released.
                Camera tempCamera = camera;
                camera = null;
                try {
                    // 先移除所有回调
                    tempCamera.setPreviewCallback(null);
                    
                    // 使用异步方式停止预览
                    CountDownLatch latch = new CountDownLatch(1);
                    final Exception[] exceptionRef = new Exception[1];
                    
                    // Stopping runs on its own thread so that a hanging stop delays this method by
                    // at most the 1.5 s wait.
                    Thread releaseThread = new Thread(new CameraReleaser(tempCamera, exceptionRef, latch, 1));
                    releaseThread.start();
                    
                    // 最多等待1.5秒
                    boolean stopped = latch.await(1500, TimeUnit.MILLISECONDS);
                    // A timeout is only logged; release below runs either way.
                    if (!stopped) {
                        LogUtils.e("停止相机预览超时");
                    }
                    
                    // 释放相机
                    tempCamera.release();
                    LogUtils.d("相机资源已释放");
                } catch (Exception e) {
                    LogUtils.e("释放相机资源时出错：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    // 异步释放相机资源
    public final void releaseCameraAsync() {
        synchronized (lock) { // 确保线程安全
            if (camera != null) {
                // Same clear-then-release order as releaseCamera, but this method returns without
                // waiting for the release to finish.
                final Camera cameraToRelease = camera;
                camera = null;
                
                new Thread(new CameraReleaseTask(cameraToRelease, 13)).start();
            }
            
            // 重置状态
            ready = true;
            // Clearing the frame time lets the first frame of the next camera skip the throttle;
            // ready and this reset happen even when no camera was held.
            lastFrameTime = -1;
        }
    }

    // 闪光灯开关
    public void setFlashLight(boolean lightOn) {
        // Does nothing while no camera is open.
        if (camera != null) {
            // The same parameter set also switches focus to continuous-picture where supported, so
            // toggling the flash also changes the focus mode.
            Camera.Parameters mParameters = camera.getParameters();
            // 设置自动对焦模式为连续自动对焦
            List<String> focusModes = mParameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else {
                LogUtils.e("PalmCameraPreview Continuous focus mode not supported");
            }
            // 设置闪光灯开关模式
            List<String> flashModes = mParameters.getSupportedFlashModes();
            // The flash mode is set only if the device lists it; getSupportedFlashModes returns
            // null when there is no flash, which leads only to the log entry.
            if (flashModes != null && flashModes.contains(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF)) {
                mParameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            } else {
                LogUtils.e("PalmCameraPreview Flash mode not supported");
            }
            try {
                // setParameters throws RuntimeException when the camera rejects the values; the
                // error is logged.
                camera.setParameters(mParameters);
            } catch (Exception e) {
                ErrorLogger2.logError(e, new StringBuilder("设置闪光灯时出现异常："));
            }
        }
    }

    // 相机生命周期
    // 第一次可见：
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            // With no camera, SurfaceReinitializer is started on a new thread, so this callback
            // returns without waiting for it.
            if (camera == null) {
                // 在单独线程中尝试重新初始化摄像头
                new Thread(new SurfaceReinitializer(11, this, holder)).start();
            } else {
                // 现有相机实例，直接重新配置
                try {
                    // An existing camera only needs the new surface attached; setPreviewDisplay
                    // throws IOException if the surface cannot be used.
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // May return early if autoFocus was called less than 500 ms before.
                    autoFocus();
                } catch (IOException e) {
                    LogUtils.e("设置预览显示时出错: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
    // 变更时
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    // 销毁时
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // 异步释放，避免阻塞主线程
        releaseCameraAsync();

    }

    // 相机回调
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // The camera parameter shadows the field, so the checks and calls below use the camera
        // that delivered the frame.
        if (!ready || data == null || camera == null) {
            return;
        }
        
        // 限制帧处理频率（最多每300毫秒处理一次）
        long currentTime = System.currentTimeMillis();
        // Example: frames at 1000, 1200 and 1300 ms are handled, dropped and handled, because 200
        // is under 300 and 300 is not.
        if (lastFrameTime != -1 && currentTime - lastFrameTime < 300) {
            return;
        }
        lastFrameTime = currentTime;
        
        // 创建帧数据的副本，避免与其他线程竞争
        final byte[] dataCopy = data.clone();
        
        // getParameters throws RuntimeException once this camera has been released; the outer
        // catch then rebuilds the camera.
        try {
            // 获取相机参数
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                LogUtils.e("相机参数为空");
                return;
            }
            
            Camera.Size size = parameters.getPreviewSize();
            if (size == null) {
                LogUtils.e("预览尺寸为空");
                return;
            }
            
            // 设置预览状态为忙碌
            ready = false;
            
            // 通知预览监听器
            if (previewListener != null) {
                // Here the capture buttons are enabled before detection starts.
                CameraFragment fragment = (CameraFragment) previewListener;
                LogUtils.d("CameraFragment onPreview()");
                fragment.updateCaptureButtons(true);
            }

            // 进行人脸检测
            try {
                // The detector reports back through onResult, which sets ready to true again;
                // until then later frames are dropped at the top of this method.
                FirebaseFaceDetector.getInstance().isDetector(dataCopy, size.width, size.height, this);
            } catch (Exception e) {
                LogUtils.e("人脸检测失败: " + e.getMessage());
                // 出错时重置状态
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // If starting detection throws, FaceDetectFallback is posted to the main looper,
                // and onResult is not reached from this frame.
                mainHandler.post(new FaceDetectFallback(this, 0));
            }
        } catch (RuntimeException e) {
            LogUtils.e("获取相机参数失败: " + e.getMessage());
            // Reset before reinitialising so frames from a rebuilt camera are not held back.
            ready = true;  // 确保状态被重置
            
            // 尝试重新初始化相机
            try {
                // 先释放旧相机，再重新获取：旧相机未释放时无法再次打开
                releaseCamera();
                
                // 重新获取相机
                Camera newCamera = getCamera();
                // The field is replaced even when the reopen returns null, which then leaves no
                // camera set.
                this.camera = newCamera;
                
                // 如果成功获取新相机，尝试设置预览
                if (newCamera != null && holder != null) {
                    // The preview restarts on the holder taken at construction.
                    startPreview(newCamera, holder);
                }
            } catch (Exception ex) {
                ErrorLogger2.logError(ex, new StringBuilder("重新初始化相机失败: "));
            }
        }
    }

    // 人脸检测回调
    @Override
    public final void onResult(boolean isFace) {
        if (previewListener != null) {
            CameraFragment fragment = (CameraFragment) previewListener;
            fragment.updateFaceState(isFace);
        }
        // Reopens the gate in onPreviewFrame, so the next frame that passes the throttle is
        // analysed.
        ready = true;
    }

    // 计算设置相机预览分辨率
    private void setCameraConfig(Camera.Parameters parameters) {
        // 设置图像格式为NV21
        parameters.setPreviewFormat(ImageFormat.NV21);
        
        // 获取支持的预览分辨率列表并排序
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts in place the list that getSupportedPreviewSizes returned, so the order
        // SortComparator gives decides which matching size is found first.
        Collections.sort(sizes, new SortComparator(3));
        
        // 只查找与目标宽高比匹配的分辨率，不做妥协
        Camera.Size optimal = null;
        // The first size in sorted order with exactly the 1280:720 ratio and a width of at least
        // 1280 wins; e.g. 1920x1080 matches because 1920*720 and 1080*1280 are both 1382400. If no
        // size matches, the preview size stays at whatever the parameters already held.
        for (Camera.Size size : sizes) {
            // 宽高比必须完全匹配，不做例外
            if (size.width * previewHeight == size.height * previewWidth) {
                // 分辨率必须大于等于目标分辨率，不做妥协
                if (size.width >= previewWidth) {
                    optimal = size;
                    break;
                }
            }
        }
        
        // 如果找到了最优分辨率，则设置它
        if (optimal != null) {
            parameters.setPreviewSize(optimal.width, optimal.height);
            LogUtils.d("设置预览尺寸: " + optimal.width + "x" + optimal.height);
        }

        // 设置相机对焦模式
        List<String> modes = parameters.getSupportedFocusModes();
        // Continuous video, continuous picture, auto and infinity are tried in that order, and the
        // first mode the device lists is set.
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                LogUtils.d("设置连续视频对焦模式");
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                LogUtils.d("设置连续拍照对焦模式");
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                LogUtils.d("设置自动对焦模式");
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                LogUtils.d("设置无限远对焦模式");
            } else {
                LogUtils.e("不支持任何自动对焦模式");
            }
        }

        // 设置场景模式
        List<String> sceneMode = parameters.getSupportedSceneModes();
        if (sceneMode != null && sceneMode.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            LogUtils.d("设置自动场景模式");
        }

        // 应用参数
        try {
            // The parameters are applied through the camera field, so startPreview relies on that
            // field holding the camera being previewed.
            camera.setParameters(parameters);
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("设置相机参数失败: "));
        }
    }

    // 获取前置摄像头
    private Camera getCamera() {
        // Unlike openCamera, this waits up to 3 s, and when camera 1 fails with an exception it
        // retries on camera 0; a timeout does not trigger the fallback.
        try {
            LogUtils.d("尝试打开摄像头ID: " + cameraId);
            
            // 创建一个CountDownLatch用于同步
            CountDownLatch latch = new CountDownLatch(1);
            final Camera[] cameraRef = new Camera[1];
            final Exception[] exceptionRef = new Exception[1];
            
            // 在单独的线程中尝试打开相机
            Thread openThread = new Thread(new CameraOpener(this, cameraRef, exceptionRef, latch, 2));
            openThread.start();
            
            // 等待相机打开，设置超时时间为3秒
            boolean success = latch.await(3000, TimeUnit.MILLISECONDS);
            if (!success) {
                LogUtils.e("打开摄像头超时，可能被其他应用占用");
                return null;
            }
            
            if (exceptionRef[0] != null) {
                // 如果前置摄像头不可用，尝试使用后置摄像头
                if (cameraId == 1) {
                    try {
                        // cameraId stays 0 after this, so orientation, photo rotation and later
                        // opens all use the back camera.
                        cameraId = 0;
                        LogUtils.d("尝试回退到后置摄像头ID: " + cameraId);
                        
                        // 重置latch和引用
                        latch = new CountDownLatch(1);
                        // A fresh latch and cleared slots stop the second attempt from reading the
                        // first attempt's result.
                        cameraRef[0] = null;
                        exceptionRef[0] = null;
                        
                        // 在单独的线程中尝试打开后置相机
                        openThread = new Thread(new CameraOpener(this, cameraRef, exceptionRef, latch, 0));
                        openThread.start();
                        
                        // 等待相机打开，设置超时时间为3秒
                        success = latch.await(3000, TimeUnit.MILLISECONDS);
                        if (!success) {
                            LogUtils.e("打开后置摄像头也超时");
                            return null;
                        }
                        
                        if (exceptionRef[0] != null) {
                            exceptionRef[0].printStackTrace();
                            return null;
                        }
                    } catch (InterruptedException e) {
                        LogUtils.e("等待后置摄像头打开时被中断: " + e.getMessage());
                        return null;
                    }
                } else {
                    exceptionRef[0].printStackTrace();
                    return null;
                }
            }
            
            // Either the opened camera, or null if the opener counted down without setting a
            // camera or an exception.
            return cameraRef[0];
        } catch (InterruptedException e) {
            LogUtils.e("等待摄像头打开时被中断: " + e.getMessage());
            return null;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("打开摄像头时发生未知异常: "));
            return null;
        }
    }

    // ========== 相机切换 ==========
    
    /**
     * 切换前后置摄像头
     */
    public final void switchCamera(int newCameraId) {
        // 防止重复切换或切换到同一个摄像头
        if (switching) {
            LogUtils.d("摄像头正在切换中，忽略此次切换请求");
            return;
        }
        
        if (cameraId == newCameraId) {
            LogUtils.d("摄像头ID相同，无需切换");
            return;
        }
        
        // Set before the worker starts, so a second call arriving in the meantime is refused by
        // the check above.
        switching = true;
        LogUtils.d("开始切换摄像头，从 " + cameraId + " 到 " + newCameraId);
        
        // 在子线程中执行切换操作，避免阻塞主线程
        new Thread(new CameraSwitcher(this, newCameraId, 2)).start();
    }

    // 启动相机预览
    public final void startPreview(final Camera cameraToPreview, SurfaceHolder holderToUse) {
        try {
            // 检查参数是否有效
            if (cameraToPreview == null || holderToUse == null) {
                LogUtils.e("摄像头或SurfaceHolder为空");
                if (cameraToPreview == null) LogUtils.e("摄像头对象为空");
                if (holderToUse == null) LogUtils.e("SurfaceHolder为空");
                return;
            }
            
            // 设置相机预览格式和尺寸
            Camera.Parameters parameters = cameraToPreview.getParameters();
            if (parameters != null) {
                // Size, format, focus and scene are configured before startPreview, since the
                // preview size should not change while a preview is running.
                setCameraConfig(parameters);
                
                // 在设置参数后再设置预览显示方向
                if (this.camera != null) {
                    // The orientation is looked up by cameraId, so cameraId must match the camera
                    // being previewed.
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);
                    int rotation = info.orientation;
                    // Front camera with orientation 270 gives (360 - 270) % 360 = 90; back camera
                    // with 90 gives (90 + 360) % 360 = 90.
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        // 前置摄像头需要水平翻转
                        rotation = (360 - rotation % 360) % 360;
                    } else {
                        rotation = (rotation + 360) % 360;
                    }
                    this.camera.setDisplayOrientation(rotation);
                }
                
                // The preview callback is registered before startPreview, so onPreviewFrame can
                // receive frames as soon as the preview runs.
                cameraToPreview.setPreviewCallback(this);
                cameraToPreview.setPreviewDisplay(holderToUse);

                cameraToPreview.startPreview();
                
                LogUtils.d("摄像头预览启动成功，ID: " + cameraId);
                
                // 延迟启用相机回调
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Posted on the main looper 800 ms after startPreview has returned.
                mainHandler.postDelayed(new PreviewStarter(this, cameraToPreview, 0), 800);
            } else {
                LogUtils.e("无法获取摄像头参数");
                // A short error toast is shown when the camera returns no parameters.
                Toast.makeText(getContext(), getContext().getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.e("设置预览时出现异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 获取相机ID
    public int getCameraId() {
        return cameraId;
    }
    
    // 获取照片旋转角度
    public int getPhotoRotationDegree() {
        // Back camera 0 gives 90 degrees; any other id, including the default id 1, gives 270.
        return cameraId == BACK_CAMERA_ID ? 90 : 270;
    }
}
