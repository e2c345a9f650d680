/*
 * Declares what every view offers its presenter: loading and progress dialogs, short tips, its
 * Context, and a way to hand over Rx disposables.
 */
package com.belrivio.me.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * @Description: V基类
 */

public interface BaseView {

    void showLoadingDialog(int msgId, boolean isCancelable);

    void dismissLoadingDialog();

    void showProgressDialog(int msgId);

    void setProgress(int curProgress, int maxProgress);

    void dismissProgressDialog();

    Context getContext();

    void showTips(String msg);

    void addDisposable(Disposable d);
}
