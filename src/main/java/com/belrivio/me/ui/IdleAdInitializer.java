/*
 * Initializes the ad manager once, the first time the main thread's message queue goes idle, by
 * passing MainActivity's rlHome layout to AdMobManager's init. All three branches make the same
 * init call, and the int given to the constructor picks which pair of success and failure log
 * messages is written.
 */
package com.belrivio.me.ui;

import android.os.MessageQueue;

import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.util.LogUtils;

import unnamed.ErrorLogger2;

/**
 * 主线程空闲时初始化广告管理器，mode 只决定日志内容
 */
public final class IdleAdInitializer implements MessageQueue.IdleHandler {
    /**
     * Values 0 and 1 select their own log messages, and any other value uses the default branch.
     */
    public final int mode;
    public final MainActivity activity;

    public IdleAdInitializer(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final boolean queueIdle() {
        // Every branch returns false, so MessageQueue removes this handler after its first run and
        // later idle periods do not repeat the init.
        switch (this.mode) {
            case 0:
                // A failure inside init is caught and logged with a message for the mode, so the
                // exception does not escape the idle callback onto the main looper.
                try {
                    AdMobManager.Companion.get().init(this.activity, this.activity.rlHome);
                    LogUtils.d("\u7a7a\u95f2\u961f\u5217\uff1a\u7acb\u5373\u521d\u59cb\u5316\u5e7f\u544a\u7ba1\u7406\u5668\u5b8c\u6210");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("\u7a7a\u95f2\u961f\u5217\uff1a\u7acb\u5373\u521d\u59cb\u5316\u5e7f\u544a\u5931\u8d25: "));
                }
                return false;
            case 1:
                try {
                    AdMobManager.Companion.get().init(this.activity, this.activity.rlHome);
                    LogUtils.d("\u7a7a\u95f2\u961f\u5217\uff1a\u5ef6\u8fdf\u540e\u521d\u59cb\u5316\u5e7f\u544a\u7ba1\u7406\u5668\u5b8c\u6210");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("\u7a7a\u95f2\u961f\u5217\uff1a\u5ef6\u8fdf\u540e\u521d\u59cb\u5316\u5e7f\u544a\u5931\u8d25: "));
                }
                return false;
            default:
                try {
                    AdMobManager.Companion.get().init(this.activity, this.activity.rlHome);
                    LogUtils.d("\u7a7a\u95f2\u961f\u5217\uff1a\u8fdb\u4e00\u6b65\u5ef6\u8fdf\u540e\u521d\u59cb\u5316\u5e7f\u544a\u7ba1\u7406\u5668\u5b8c\u6210");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("\u7a7a\u95f2\u961f\u5217\uff1a\u8fdb\u4e00\u6b65\u5ef6\u8fdf\u540e\u521d\u59cb\u5316\u5e7f\u544a\u5931\u8d25: "));
                }
                return false;
        }
    }
}
