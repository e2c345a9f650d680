/*
 * Runnable that applies a configuration string to the MainActivity home screen and then hides the
 * life guide button; any exception from these steps is logged rather than thrown.
 */
package unnamed;

import com.belrivio.me.ui.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 在主线程用配置更新首页UI
 */
public final class ConfigUpdateTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String config;

    public ConfigUpdateTask(MainActivity activity, String config, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void run() {
        // Every value of kind runs the same steps, so case 0 and default behave alike.
        switch (kind) {
            case 0: {
            ConcurrentHashMap fragmentLaunchTimes = MainActivity.fragmentLaunchTimes;


            try {
                // 1. 直接在主线程更新UI，确保同步
                activity.updateHomeUi(config);

                // 2. 隐藏生活指南按钮，确保配置变更后按钮状态正确
                activity.hideLifeGuideButton();

            } catch (Exception e) {
                // If updateHomeUi throws, hideLifeGuideButton is skipped; the error is logged with
                // this prefix and run returns normally.
                ErrorLogger2.logError(e, new StringBuilder("在主线程更新UI配置时发生错误: "));
            }
                return;
            }
            default: {
                ConcurrentHashMap fragmentLaunchTimes = MainActivity.fragmentLaunchTimes;


                try {
                    // 1. 直接在主线程更新UI，确保同步
                    activity.updateHomeUi(config);

                    // 2. 隐藏生活指南按钮，确保配置变更后按钮状态正确
                    activity.hideLifeGuideButton();

                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("在主线程更新UI配置时发生错误: "));
                }
                return;
            }
        }
    }
}
