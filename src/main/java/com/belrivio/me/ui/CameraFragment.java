/*
 * Runs a camera screen that shows or hides its capture controls based on reported face-detection
 * state, and resizes a spacer view when a banner is shown or removed. init registers with
 * EventBus, makes the fragment the surface's preview listener, hides the capture controls and
 * sizes the spacer. onDestroy removes the EventBus registration, clears pending tip messages,
 * detaches the face detector listener and shuts down the executor. Capture, camera switching and
 * becoming visible each post runnables on fixed delays instead of waiting for callbacks. pageMode,
 * set only by the one-argument constructor, decides whether photo history is offered and is passed
 * on to gallery and history loads.
 */
package com.belrivio.me.ui;

import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.CameraSurfaceView;
import com.belrivio.me.weight.MaskView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsTracker;
import unnamed.CameraCallback;
import unnamed.PhotoHistoryPicker;
import com.belrivio.me.event.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NamedThreadFactory;
import org.greenrobot.eventbus.EventBus;
import com.belrivio.me.base.BasePresenter;
import unnamed.PreviewListener;
import unnamed.RewardUnlockCallback;
import com.belrivio.me.presenter.CameraPresenter;

public class CameraFragment extends BaseMvpFragment<CameraPresenter> implements PreviewListener {
    private static final String TAG = "CameraFragment";
    /**
     * Delay in milliseconds before onSupportVisible posts its runnable.
     */
    private static final int blinkTime = 500;
    /**
     * Monitor held while onDestroy shuts down and nulls the executor, so code that checks the
     * executor under the same lock sees it either running or null.
     */
    public final Object lock = new Object();
    @BindView(R.id.camera_surface_view)
    CameraSurfaceView surfaceView;
    @BindView(R.id.iv_mask_area)
    MaskView maskView;
    @BindView(R.id.tv_tip_face)
    TextView tvTipFace;
    @BindView(R.id.tv_face_area)
    TextView tvFaceArea;
    @BindView(R.id.tv_tip_snap)
    TextView tvTipSnap;
    @BindView(R.id.tv_black_tip)
    TextView tvBlackTip;
    @BindView(R.id.bt_capture)
    Button btCapture;
    @BindView(R.id.bt_camera_revert)
    Button btCameraRevert;
    @BindView(R.id.flash_light)
    Button btFlashLight;
    @BindView(R.id.bt_photo_history)
    ImageButton btPhotoHistory;
    @BindView(R.id.tmp_view)
    View tmpView;

    /**
     * Filled from a string array resource in init and stays null before init runs.
     */
    public String[] tips;
    /**
     * One thread and an unbounded queue, so tasks run one at a time in submit order. Such a queue
     * never fills, so rejection only happens after shutdown, and DiscardPolicy then drops those
     * tasks without throwing. The field is nulled in onDestroy.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("CameraFragment", false), new ThreadPoolExecutor.DiscardPolicy());
    public int pageMode;
    /**
     * Picture callback bound to this fragment with selector 0.
     */
    public final Camera.PictureCallback pictureCallback = new CameraCallback(this, 0);

    public int state = 0;
    /**
     * Message 0 on this handler is sent when the face is lost, and removed when the face returns
     * or the fragment is destroyed.
     */
    public final TipHandler handler = new TipHandler(this);

    public CameraFragment(int mode) {
        this.pageMode = mode;
    }

    /**
     * Leaves pageMode at 0, which isCameraMode treats as false, so photo history stays inactive.
     */
    public CameraFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public final void init() {
        // Paired with the unregister in onDestroy, so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this);
        surfaceView.setOnPreviewListener(this);
        tips = getResources().getStringArray(R.array.array_sharkjoke);

        // Starts in the no-face state: the black tip is shown and the capture and switch buttons
        // are hidden until a face is reported.
        updateCaptureButtons(false);
        PhotoHistoryManager.updateButton(this, btPhotoHistory, isCameraMode());
        if (maskView != null && tvFaceArea != null) {
            // post queues the update on the view's message queue, so it runs after init returns
            // rather than during it.
            tvFaceArea.post(new CameraUiUpdater(this, 0));
        }
        LogUtils.d(TAG + " checkBanner() - isBanner: " + AdMobManager.Companion.get().isBanner()
                + ", bannerHeight: " + AdMobManager.Companion.get().getBannerHeight());
        // Applies the same spacer sizing as a show-banner event, so the layout matches the banner
        // state present at startup.
        if (AdMobManager.Companion.get().isBanner()) {
            ViewGroup.LayoutParams layoutParams = tmpView.getLayoutParams();
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            tmpView.setLayoutParams(layoutParams);
            tmpView.setVisibility(View.VISIBLE);
            LogUtils.d(TAG + " checkBanner() - Banner显示，高度: " + AdMobManager.Companion.get().getBannerHeight());
        } else {
            tmpView.setVisibility(View.GONE);
            LogUtils.d(TAG + " checkBanner() - Banner隐藏");
        }
    }

    // Page modes for which the photo history button is active
    public final boolean isCameraMode() {
        // A plain membership test over six fixed values; for example, pageMode 10 gives true and 0
        // or 2 give false.
        return pageMode == 1
                || pageMode == 10
                || pageMode == 7
                || pageMode == 8
                || pageMode == 11
                || pageMode == 9;
    }

    // 6: show banner, 7: remove banner
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Fragment(MessageEvent messageEvent) {
        LogUtils.d(TAG + " Fragment() - messageEvent.what: " + messageEvent.what);
        // Any other what value is ignored. ThreadMode.MAIN delivers the event on the UI thread, so
        // the view can be changed directly.
        if (messageEvent.what == 6) {
            ViewGroup.LayoutParams layoutParams = tmpView.getLayoutParams();
            // The banner height is read again on every event, so a changed height is applied each
            // time the banner is shown.
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            tmpView.setLayoutParams(layoutParams);
            tmpView.setVisibility(View.VISIBLE);
            LogUtils.d(TAG + " Fragment() - SHOW_BANNER，设置高度: " + AdMobManager.Companion.get().getBannerHeight());
        } else if (messageEvent.what == 7) {
            tmpView.setVisibility(View.GONE);
            LogUtils.d(TAG + " Fragment() - REMOVE_BANNER，隐藏banner");
        }
    }

    @Override
    public final BasePresenter initInject() {
        return new CameraPresenter();
    }

    @OnClick(R.id.bt_capture)
    public void capture() {
        LogUtils.d("CameraFragment capture() clicked");

        // Taps within 1200 ms of the previous one are dropped before any camera work starts.
        if (ClickUtil.isFastDoubleClick(1200)) {
            LogUtils.d("CameraFragment capture() blocked by fast click");
            return;
        }

        LogUtils.d(TAG + " captureImage() start");

        if (surfaceView == null) {
            LogUtils.e("CameraFragment captureImage() failed: surfaceView is null");
            return;
        }

        // Disabled before focusing so taps during the one-second delay cannot start a second
        // capture. The catch block re-enables it if focusing or scheduling throws.
        btCapture.setEnabled(false);

        try {
            LogUtils.d(TAG + " trying to take picture, camera id: " + surfaceView.getCameraId());

            LogUtils.d("CameraFragment trying to focus before capture");
            surfaceView.autoFocus();
            // The capture runnable fires after a fixed 1000 ms, whether or not focus has finished.
            // The Handler binds to the calling thread's looper, which for a click is the main
            // thread.
            new Handler().postDelayed(new CaptureRunnable(this, 0), 1000);
        } catch (Exception e) {
            LogUtils.e("Capture image failed e:" + e.toString());
            btCapture.setEnabled(true);
        }
    }

    @OnClick(R.id.bt_camera_revert)
    public void cameraRevert() {
        if (ClickUtil.isFastDoubleClick(1500)) {
            LogUtils.d("CameraFragment cameraRevert() blocked by fast click");
            return;
        }

        try {
            int currentCameraId = surfaceView.getCameraId();
            // Toggles between ids 0 and 1: 0 becomes 1, and any other id becomes 0.
            int cameraId = currentCameraId == 0 ? 1 : 0;
            LogUtils.d(TAG + " 切换摄像头从 " + currentCameraId + " 到 " + cameraId);

            // 控制button切换
            btCameraRevert.setEnabled(false);
            surfaceView.switchCamera(cameraId);
            // Updater 1 runs at 2000 ms, while updater 2, posted later at 1500 ms, runs first.
            // Moving either delay changes the order in which they run.
            new Handler().postDelayed(new CameraUiUpdater(this, 1), 2000);

            Utils.event(getContext(), "camera_revert", "state:" + cameraId);
            AnalyticsTracker.logEvent("f_camera_revert", null, null);

            new Handler().postDelayed(new CameraUiUpdater(this, 2), 1500);
        } catch (Exception e) {
            LogUtils.e("Camera revert failed e:" + e.toString());
            // Restores the button when switching throws, since the delayed updaters were never
            // posted.
            btCameraRevert.setEnabled(true);
        }
    }

    @OnClick(R.id.flash_light)
    public void flashLight() {
        // The button's selected flag serves as the flash on/off state and is flipped together with
        // the surface's flash.
        boolean state = btFlashLight.isSelected();
        surfaceView.setFlashLight(!state);
        btFlashLight.setSelected(!state);

        int cameraId = surfaceView.getCameraId();
        // On any camera other than the back one the button is hidden and deselected, so the next
        // tap starts from off.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            btFlashLight.setVisibility(View.VISIBLE);
        } else {
            btFlashLight.setVisibility(View.GONE);
            btFlashLight.setSelected(false);
        }

        // Logs the new flash state, that is, the inverse of the state read before the toggle.
        Utils.event(getContext(), "camera_flash_light", "state:" + !state);
    }

    @OnClick(R.id.album)
    public void album() {
        AnalyticsTracker.logEvent("f_upload", "album", null);
        ((MainActivity) _mActivity).openGallery(pageMode);
    }

    @OnClick(R.id.bt_photo_history)
    public void photoHistory() {
        // Outside the camera modes a tap does nothing, matching the inactive history button.
        if (!isCameraMode()) {
            return;
        }
        // The history key is derived from pageMode, so each mode reads its own history.
        PhotoHistoryPicker.showPhotoHistory(this, AnalyticsTracker.getHistoryKey(pageMode), new RewardUnlockCallback(this, 8));
    }

    public final void onPhotoHistorySelected(String path) {
        // The selection can arrive after the fragment has been detached. Without this guard, pop
        // and the _mActivity cast would run against a detached fragment.
        if (!isAdded()) {
            return;
        }
        // The fragment pops itself before the activity loads the chosen file for the same
        // pageMode.
        pop();
        ((MainActivity) _mActivity).loadBitmapFromPath(pageMode, path);
    }

    @OnClick(R.id.bt_close)
    public void close() {
        Utils.event(getContext(), "camera_close");
        pop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops any pending message 0 so the tip handler does not act after destruction.
            handler.removeMessages(0);
        }
        if (surfaceView != null) {
            try {
                // Runs only while the surface view is still bound, and any failure here is only
                // logged.
                FirebaseFaceDetector.getInstance().removeDetecotrListener();
            } catch (Exception e) {
                LogUtils.e("surfaceView clear failed e:" + e.toString());
            }
        }
        synchronized (lock) {
            if (executor != null) {
                // shutdownNow interrupts the running task and discards queued ones. Nulling the
                // field inside the lock makes the shutdown happen once.
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            // Releases the camera asynchronously whenever the fragment is hidden, so another
            // screen can open it.
            surfaceView.releaseCameraAsync();
        } catch (Exception e) {
            LogUtils.e("onSupportInvisible failed e:" + e.toString());
        }
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // Refreshed on every return to the screen, since history may have changed while the
        // fragment was hidden.
        PhotoHistoryManager.updateButton(this, btPhotoHistory, isCameraMode());
        try {
            // The black tip is gone only after updateCaptureButtons(true), so the runnable is
            // scheduled 500 ms later only when a face was present.
            if (tvBlackTip.getVisibility() == View.GONE) {
                handler.postDelayed(new CaptureRunnable(this, 1), blinkTime);
            }
        } catch (Exception e) {
            LogUtils.e("onSupportVisible failed e:" + e.toString());
        }
    }

    public final void updateCaptureButtons(boolean hasFace) {
        // hasFace true hides the tip and shows both buttons; false does the reverse.
        tvBlackTip.setVisibility(hasFace ? View.GONE : View.VISIBLE);
        btCapture.setVisibility(hasFace ? View.VISIBLE : View.GONE);
        btCameraRevert.setVisibility(hasFace ? View.VISIBLE : View.GONE);
    }

    public final void updateFaceState(boolean hasFace) {
        LogUtils.d("CameraFragment onDetector() isDetector: " + hasFace);
        // Acts only on a change: with the face tip hidden and no face, it starts message 0, shows
        // the tip, deselects the face area and hides the snap tip. Repeated calls with the same
        // value do nothing, so message 0 is not sent again on every frame.
        if (tvTipFace.getVisibility() == View.GONE && !hasFace) {
            handler.sendEmptyMessage(0);
            tvTipFace.setVisibility(View.VISIBLE);
            tvFaceArea.setSelected(false);
            tvTipSnap.setVisibility(View.GONE);
        } else if (tvTipFace.getVisibility() == View.VISIBLE && hasFace) {
            handler.removeMessages(0);
            tvTipFace.setVisibility(View.GONE);
            tvFaceArea.setSelected(true);
            tvTipSnap.setVisibility(View.VISIBLE);
        }
    }

}
