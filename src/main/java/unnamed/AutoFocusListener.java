package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.CameraSurfaceView;

/**
 * Autofocus result of a CameraSurfaceView; a failed focus is tried once more a second later.
 */
public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final CameraSurfaceView surfaceView;

    public AutoFocusListener(CameraSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        LogUtils.d("自动对焦结果: " + success);
        // A successful focus is only logged.
        if (!success) {
            // One retry, one second later on the main thread, through CameraReleaseTask's case 12.
            new Handler(Looper.getMainLooper()).postDelayed(new CameraReleaseTask(this, 12), 1000);
        }
    }
}
