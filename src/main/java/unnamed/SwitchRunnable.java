/*
 * Runs one of two deferred checks on target, chosen by kind; any kind other than 1 or 16 does
 * nothing. Kind 1 expects a MainActivity and logs a warning when its loading dialog is still
 * showing. Kind 16 expects a SplashCallback and moves its splash activity on unless it is
 * destroyed.
 */
package unnamed;


import androidx.fragment.app.FragmentManager;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.LogUtils;



public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override // java.lang.Runnable
    public final void run() {
        // showing starts true and is cleared when the dialog is missing or hidden, so the warning
        // fires only when the "loading" fragment has a dialog that is showing.
        boolean showing = true;
        switch (this.kind) {
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                try {
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    // A missing or destroyed fragment manager skips the check; any exception is
                    // swallowed and run returns.
                    if (supportFragmentManager != null && !supportFragmentManager.isDestroyed()) {
                        LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) supportFragmentManager.findFragmentByTag("loading");
                        if (loadingDialogFragment != null) {
                            if (loadingDialogFragment.getDialog() == null || !loadingDialogFragment.getDialog().isShowing()) {
                                showing = false;
                            }
                            if (showing) {
                                LogUtils.w("MainActivity checkLoadingDialogStatus: ⚠️ 检测到loading对话框可能卡住 - isShowing=" + showing);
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
                // The destroyed check keeps showAdOrNavigate from running on a destroyed activity;
                // either way a debug line is logged.
                if (splashActivity.isActivityDestroyed()) {
                    LogUtils.d("SplashActivity: Activity已销毁，跳过跳转");
                    break;
                } else {
                    LogUtils.d("SplashActivity: 等待500ms后，开始显示开屏广告或跳转");
                    splashActivity.showAdOrNavigate();
                    break;
                }
        }
    }
}
