/*
 * With kind 2, releases the target view's camera, sets its camera id to arg and reopens it. On
 * success it posts a CameraReleaseTask to the main looper; on failure it tries one fallback id.
 * Any other kind does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.CameraSurfaceView;

/**
 * Switches the camera of a CameraSurfaceView off the main thread (kind 2, the only kind it
 * handles).
 */
public final class CameraSwitcher implements Runnable {
  public final int kind;
  public final int arg;
  public final Object target;
  
  public CameraSwitcher(Object target, int arg, int kind) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
  }
  
  @Override
  public void run() {
    switch (this.kind) {
      case 2: {
        try {
          ((CameraSurfaceView)this.target).releaseCamera();
          CameraSurfaceView view = (CameraSurfaceView)this.target;
          view.cameraId = this.arg;
          if (view.openCamera()) {
            LogUtils.d("\u6444\u50cf\u5934\u5207\u6362\u6210\u529f\uff0c\u65b0\u6444\u50cf\u5934ID: " + ((CameraSurfaceView)this.target).cameraId);
            new Handler(Looper.getMainLooper()).post(new CameraReleaseTask(this, 14));
          } else {
            LogUtils.e("摄像头切换失败，尝试回退");
            CameraSurfaceView fallback = (CameraSurfaceView)this.target;
            // The fallback id is 0 for any nonzero arg and 1 for arg 0, so arg 1 falls back to 0
            // and arg 0 falls back to 1.
            fallback.cameraId = this.arg != 0 ? 0 : 1;
            if (fallback.openCamera()) {
              LogUtils.d("回退到原始摄像头成功");
            } else {
              LogUtils.e("回退到原始摄像头也失败");
            }
          }
        }
        catch (Exception e) {
          LogUtils.e("摄像头切换过程中发生异常: " + e.getMessage());
          e.printStackTrace();
        }
        finally {
          ((CameraSurfaceView)this.target).switching = false;
        }
        // The finally block clears switching in every outcome, including exceptions, so the view
        // can accept another switch.
        break;
      }
    }
  }
}
