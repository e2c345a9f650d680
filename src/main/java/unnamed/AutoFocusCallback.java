package unnamed;

import android.hardware.Camera;

import com.belrivio.me.util.LogUtils;

/**
 * Autofocus callback of a retried focus (kind 1): it only logs the result.
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    public final int kind;

    public AutoFocusCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // The retry's result is only logged; a second failure starts no further attempt.
        LogUtils.d("重试自动对焦结果: " + success);
    }
}
