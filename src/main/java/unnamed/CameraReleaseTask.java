/*
 * Posted Runnable whose integer kind picks one of six jobs: dismissing an ad dialog, polling
 * billing purchases, retrying camera autofocus, releasing a camera after a bounded wait for its
 * preview to stop, updating the camera fragment's capture buttons, and ticking the daily check-in
 * screen. Some kinds post this same instance back to a Handler, which forms a loop. Billing
 * repeats every 300000 ms (five minutes) and check-in every 1000 ms, until no handler is
 * available. The other kinds run once. The target must have the type its kind expects.
 */
package unnamed;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;


import com.android.billingclient.api.BillingClient;
import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.DailyCheckinFragment;
import com.belrivio.me.ui.dialog.AdDialogFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.CameraSurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;



/**
 * Runs one of several posted tasks, selected by {@link #kind}, against {@link #target}.
 */
public final class CameraReleaseTask implements Runnable {

    /**
     * Selects the branch in run; any value other than 3, 10, 12, 13, 14 or 18 makes run do
     * nothing.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind expects (AdDelayedTask, BillingRepository,
     * AutoFocusListener, Camera, CameraSwitcher or DailyCheckinFragment); a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public CameraReleaseTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // Only case 3 reads this flag; it is cleared when the dialog is null or not showing.
        boolean showing = true;
        switch (this.kind) {
            case 3:
                final AdDialogFragment adDialogFragment = ((AdDelayedTask) this.target).dialogFragment;
                try {
                    if (adDialogFragment.getDialog() == null || !adDialogFragment.getDialog().isShowing()) {
                        showing = false;
                    }
                    if (showing) {
                        adDialogFragment.dismiss();
                        return;
                    } else {
                        // A missing or hidden dialog skips plain dismiss and goes straight to
                        // dismissAllowingStateLoss, which unlike dismiss tolerates the fragment's
                        // state already being saved.
                        adDialogFragment.dismissAllowingStateLoss();
                        return;
                    }
                } catch (Exception e) {
                    // Any failure is reported as an event carrying the exception message, then one
                    // more state-loss dismiss is tried; a second failure is swallowed.
                    Utils.event(adDialogFragment.getActivity(), "ad_dialog_dismiss_error", e.getMessage());
                    try {
                        adDialogFragment.dismissAllowingStateLoss();
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
            case 10:
                BillingRepository billingRepository = (BillingRepository) this.target;
                try {
                    BillingClient billingClient = billingRepository.billingClient;
                    // A client that was never created is fatal; the uninitialized-property error is thrown, and
                    // the catch below then reschedules.
                    if (billingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                        throw null;
                    } else if (billingClient.isReady()) {
                        // With a ready client, purchases are queried and this same task is posted
                        // again after five minutes, keeping the poll going.
                        billingRepository.queryPurchases(false);
                        Handler handler = billingRepository.getHandler();
                        if (handler != null) {
                            handler.postDelayed(this, 300000L);
                            return;
                        }
                        return;
                    } else {
                        // With a client that is not ready, only a connection is started and
                        // nothing is reposted, so the polling loop stops on this path.
                        billingRepository.connectToPlayBillingService();
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception, including the uninitialized-property error, reposts the task
                    // after five minutes; with no handler the loop ends.
                    Handler handler = billingRepository.getHandler();
                    if (handler != null) {
                        handler.postDelayed(this, 300000L);
                        return;
                    }
                    return;
                }
            case 12:
                final AutoFocusListener autoFocusListener = (AutoFocusListener) this.target;
                Camera camera = autoFocusListener.surfaceView.camera;
                // Without a camera on the surface view, nothing happens.
                if (camera != null) {
                    try {
                        camera.autoFocus(new AutoFocusCallback(1));
                        return;
                    } catch (RuntimeException e) {
                        // An autofocus RuntimeException is only logged and is not retried here.
                        LogUtils.e("重试自动对焦失败：" + e.getMessage());
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                Camera camera2 = (Camera) this.target;
                try {
                    // The preview callback is cleared first so that no further frames are
                    // delivered to it during teardown.
                    camera2.setPreviewCallback(null);
                    LogUtils.d("尝试停止相机预览");
                    // Stop the preview on a separate thread and wait at most two seconds for it.
                    final CountDownLatch latch = new CountDownLatch(1);
                    final Exception[] errors = new Exception[1];
                    new Thread(new CameraReleaser(camera2, errors, latch, 0)).start();
                    // await returns false if the latch is not counted down within 2000 ms; that
                    // timeout is only logged, and release follows in either case.
                    if (!latch.await(2000L, TimeUnit.MILLISECONDS)) {
                        LogUtils.e("停止相机预览超时");
                    }
                    camera2.release();
                    LogUtils.d("相机资源已释放");
                    return;
                } catch (Exception e) {
                    LogUtils.e("释放相机资源时出错：" + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            case 14:
                // The CameraSwitcher's target field must hold a CameraSurfaceView, and its preview
                // listener is cast to CameraFragment, so a listener of any other type throws.
                PreviewListener previewListener = ((CameraSurfaceView) ((CameraSwitcher) this.target).target).previewListener;
                if (previewListener != null) {
                    CameraFragment cameraFragment = (CameraFragment) previewListener;
                    LogUtils.d("CameraFragment onPreview()");
                    // Called with true once preview is reported, through this fragment's preview
                    // hook.
                    cameraFragment.updateCaptureButtons(true);
                    return;
                }
                return;
            case 18:
                DailyCheckinFragment dailyCheckinFragment = (DailyCheckinFragment) this.target;
                // Both branches repost every second, so the tick continues as long as the handler
                // is non-null. While a cooldown is active, each tick updates the timer. After it
                // ends, each tick calls refreshUi instead. For example, a 60-second cooldown
                // yields about 60 timer updates before the refreshes begin.
                if (dailyCheckinFragment.isCooldownActive()) {
                    dailyCheckinFragment.updateCooldownTimer();
                    Handler handler = dailyCheckinFragment.handler;
                    if (handler != null) {
                        handler.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                }
                dailyCheckinFragment.refreshUi();
                Handler handler = dailyCheckinFragment.handler;
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                    return;
                }
                return;
        }
    }
}
