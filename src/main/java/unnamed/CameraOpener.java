/*
 * Opens a camera on the thread that runs this task and reports back through shared one-element
 * arrays and a latch. The opened Camera goes to cameras[0] and any exception to errors[0]. The
 * latch is counted down in every case, so a thread waiting on it is released and can then read
 * both arrays. The three modes differ only in the messages they log.
 */
package unnamed;

import android.hardware.Camera;

import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.CameraSurfaceView;

import java.util.concurrent.CountDownLatch;

public final class CameraOpener implements Runnable {
   public final int mode;
   public final Camera[] cameras;
   public final Exception[] errors;
   public final CountDownLatch latch;
   public final CameraSurfaceView view;

   public CameraOpener(CameraSurfaceView view, Camera[] cameras, Exception[] errors, CountDownLatch latch, int mode) {
      this.mode = mode;
      this.cameras = cameras;
      this.errors = errors;
      this.latch = latch;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            try {
               // view.cameraId is read when run executes, so it must already hold the wanted id by
               // then.
               if ((cameras[0] = Camera.open(view.cameraId)) != null) {
                  LogUtils.d("\u6210\u529f\u6253\u5f00\u540e\u7f6e\u6444\u50cf\u5934ID: " + view.cameraId);
               }
            } catch (Exception ex) {
               LogUtils.e("\u56de\u9000\u5230\u540e\u7f6e\u6444\u50cf\u5934\u4e5f\u5931\u8d25: " + ex.getMessage());
               // The exception is kept rather than rethrown, so the waiting side decides what to
               // do; because open threw, cameras[0] keeps whatever it held before.
               errors[0] = ex;
            } finally {
               // Placed in finally so the latch is released even when something other than an
               // Exception is thrown.
               latch.countDown();
            }
            return;
         case 1:
            try {
               if ((cameras[0] = Camera.open(view.cameraId)) != null) {
                  LogUtils.d("\u6210\u529f\u6253\u5f00\u6444\u50cf\u5934ID: " + view.cameraId);
               }
            } catch (Exception ex) {
               LogUtils.e("\u6253\u5f00\u6444\u50cf\u5934ID " + view.cameraId + " \u5931\u8d25: " + ex.getMessage());
               errors[0] = ex;
            } finally {
               latch.countDown();
            }
            return;
         default:
            try {
               if ((cameras[0] = Camera.open(view.cameraId)) != null) {
                  LogUtils.d("\u6210\u529f\u6253\u5f00\u6444\u50cf\u5934ID: " + view.cameraId);
               }
            } catch (Exception ex) {
               LogUtils.e("\u6253\u5f00\u6444\u50cf\u5934ID " + view.cameraId + " \u5931\u8d25: " + ex.getMessage());
               errors[0] = ex;
            } finally {
               latch.countDown();
            }
            return;
      }
   }
}
