/*
 * Singleton facade for the ad system: each public method forwards to the object returned by c.b(),
 * except log, which writes the static flag h.a and returns this for chaining. The one-argument
 * showRandomAd and two-argument getRandomAdList overloads call the fuller forms with their boolean
 * flag fixed to true.
 */
package com.ad.manager;

import android.app.Application;

import com.ad.manager.model.ad.AdCallback;
import com.ad.manager.model.ad.AdListCallback;
import com.ad.manager.model.ad.AdListener;
import com.google.firebase.FirebaseApp;

import unnamed.c;
import unnamed.h;

/**
 * @describe 广告管理类，用此类对广告进行管理
 */
public class AdManager {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static AdManager instance;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 【广告管理工具类】使用Application对象初始化广告管理器
     *
     * @param app
     * @param appName
     */
    public void init(Application app, String appName) {
        c.b().a(app, appName);
    }

    /**
     * 设置广告状态变化监听器
     *
     * @param listener
     */
    public void setOnStateListener(AdListener listener) {
        c.b().a(listener);
    }

    /**
     * 【广告管理类】 设置启用/关闭日志
     *
     * @param on true 表示启用，false表示关闭
     * @return 当前AdManager对象
     */
    public AdManager log(boolean on) {
        // Static field, so the setting applies to every caller; returning this allows chaining
        // such as getInstance().log(true).init(app, appName).
        h.a = on;
        return this;
    }

    /**
     * 【广告管理类】获取Firebase实例对象
     *
     * @return
     */
    public FirebaseApp getFirebaseApp() {
        return c.b().a();
    }

    public boolean clickAd(String packageName) {
        return c.b().a(packageName);
    }

    /**
     * 【广告管理类】当用户付款去除广告后调用此方法
     */
    public void payRemoveAd() {
        c.b().g();
    }

    /**
     * 【广告管理类】判断用户是否已经付款去除广告
     *
     * @return true表示已经付款去除广告，false表示尚未付款去除广告
     */
    public boolean isPayRemoveAd() {
        return c.b().d();
    }

    /**
     * 获取全部广告数据，通过回调返回
     *
     * @param callback
     */
    public void getAllAd(AdListCallback callback) {
        c.b().a(callback);
    }

    public void showRandomAd(boolean isHomePress, AdCallback callback) {
        // isHomePress is passed through unchanged; the result arrives through callback, not as a
        // return value.
        c.b().a(isHomePress, callback);
    }

    public void showRandomAd(AdCallback callback) {
        // Same as showRandomAd(true, callback).
        c.b().a(true, callback);
    }

    public void getRandomAdList(boolean isVipRemove, int count, AdListCallback callback) {
        c.b().a(isVipRemove, count, callback);
    }

    public void getRandomAdList(int count, AdListCallback callback) {
        // Same as getRandomAdList(true, count, callback).
        c.b().a(true, count, callback);
    }

    /**
     * 【广告管理类】判断是否显示广告
     *
     * @param isVipOpen VIP开关
     * @return 是否显示广告
     */
    public boolean isShowAd(boolean isVipOpen) {
        return c.b().b(isVipOpen);
    }

    public boolean isVipRemoveAd() {
        return c.b().e();
    }

    public void updateVipRemoveAdState(boolean state) {
        c.b().d(state);
    }

    public void updatePayRemoveAd(boolean state) {
        c.b().c(state);
    }
}
