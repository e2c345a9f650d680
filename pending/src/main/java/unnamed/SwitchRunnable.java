package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;

/**
 * Runs one of many unrelated actions, chosen by kind; target must be the type that kind casts it
 * to, or run() throws ClassCastException.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }


    @Override // java.lang.Runnable
    public final void run() {
        // Stays true only when the loading dialog exists and its dialog is showing; that case logs
        // a warning and nothing else.
        boolean z = true;
        switch (this.kind) {
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                try {
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    // A missing or destroyed fragment manager skips the check, and any exception
                    // ends the run silently.
                    if (supportFragmentManager != null && !supportFragmentManager.isDestroyed()) {
                        LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) supportFragmentManager.findFragmentByTag("loading");
                        if (loadingDialogFragment != null) {
                            if (loadingDialogFragment.getDialog() == null || !loadingDialogFragment.getDialog().isShowing()) {
                                z = false;
                            }
                            if (z) {
                                LogUtils.w("MainActivity checkLoadingDialogStatus: ⚠️ 检测到loading对话框可能卡住 - isShowing=" + z);
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    return;
                }
                break;
            case 16:
                SplashActivity splashActivity = ((SplashCallback) this.target).activity;
                // Navigation is skipped once the activity is destroyed, so nothing starts from a
                // dead screen.
                if (splashActivity.isActivityDestroyed()) {
                    LogUtils.d("SplashActivity: Activity已销毁，跳过跳转");
                    break;
                } else {
                    LogUtils.d("SplashActivity: 等待500ms后，开始显示开屏广告或跳转");
                    splashActivity.showAdOrNavigate();
                    break;
                }
            case 23:
                FrameEncoder frameEncoder = (FrameEncoder) this.target;
                Handler handler = frameEncoder.handler;
                // One frame per index. A frame whose bitmaps are recycled is skipped, but its
                // progress message is still sent and the index still advances. Message 0 is sent
                // per frame, and message 1 once at the end.
                while (frameEncoder.frameIndex < frameEncoder.frameCount) {
                    Context context = frameEncoder.context;
                    try {
                        if (frameEncoder.baseBitmap.isRecycled() || frameEncoder.overlayBitmap.isRecycled() || frameEncoder.frameBitmap.isRecycled() || frameEncoder.watermarkBitmap.isRecycled()) {
                            LogUtils.e("encode() One of the bitmaps has been recycled.");
                        } else {
                            frameEncoder.canvas.drawBitmap(frameEncoder.baseBitmap, 0.0f, 0.0f, null);
                            // The overlay alpha ramps with the index over 100 steps. Example:
                            // index 50 gives 50 * 255 / 100 = 127.5, truncated to 127.
                            frameEncoder.paint.setAlpha((int) ((frameEncoder.frameIndex * 255.0f) / 100.0f));
                            frameEncoder.canvas.drawBitmap(frameEncoder.overlayBitmap, 0.0f, 0.0f, frameEncoder.paint);
                            BitmapUtils.drawWaterMarket(context, frameEncoder.frameBitmap, frameEncoder.watermarkBitmap);
                            BitmapUtils.drawText(frameEncoder.frameBitmap, frameEncoder.frameIndex + " " + context.getResources().getString(2131887124));
                            frameEncoder.encoder.addFrame(FrameConverter.convert(frameEncoder.frameBitmap));
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                    frameEncoder.frameIndex++;
                }
                try {
                    EncoderSession session = (EncoderSession) frameEncoder.encoder.session;
                    // The writer is finished only if encoding started; otherwise a report is made.
                    // The output is closed either way, and close errors are ignored.
                    if (session.started) {
                        ((FrameWriter) session.writer).finish();
                    } else {
                        EncodeErrors.report("No frames output.");
                    }
                    FrameOutput output = (FrameOutput) session.output;
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                handler.sendEmptyMessage(1);
                break;
        }
    }
}
