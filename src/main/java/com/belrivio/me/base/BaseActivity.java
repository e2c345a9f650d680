/*
 * Gives the app's activities the BaseView calls for a loading dialog, a horizontal progress
 * dialog, toasts and Rx subscriptions. The loading dialog closes itself after a timeout unless
 * dismissLoadingDialog comes first. The progress dialog is only moved by setProgress. onDestroy
 * stops the timer, closes both dialogs and disposes the subscriptions before super.onDestroy runs.
 */
package com.belrivio.me.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.util.LanguageUtil;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PrefUtils;
import com.belrivio.me.util.ToastUtils;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.yokeyword.fragmentation.SupportActivity;
import unnamed.ErrorLogger2;

/**
 * @Description: Activity基类; sets the layout of getLayoutId, binds its views, then runs
 * initPresenter, initLanguageSet, initView and initData.
 */
public abstract class BaseActivity extends SupportActivity implements BaseView {

    /** A loading dialog still showing after 15 s is closed by loadingTimeout. */
    private static final long LOADING_TIMEOUT_MS = 15000;

    /**
     * Created on the first showLoadingDialog and reused after that; each show only changes its
     * message and cancelability.
     */
    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where the dialog may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable is kept in a field so that removeCallbacks can find and cancel the exact
     * instance that was posted.
     */
    private final Runnable loadingTimeout = () -> loadingTimeout(this);
    private CompositeDisposable disposables;

    public abstract int getLayoutId();

    /**
     * Runs when the timer fires. It closes the loading dialog only if it is still showing, and it
     * logs any exception from dismiss instead of letting it propagate.
     */
    private static void loadingTimeout(BaseActivity baseActivity) {
        LogUtils.w("BaseActivity loadingTimeout: ProgressDialog超时15秒，自动关闭");
        try {
            if (baseActivity.loadingDialog != null && baseActivity.loadingDialog.isShowing()) {
                baseActivity.loadingDialog.dismiss();
                return;
            }
            return;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("BaseActivity loadingTimeout: 超时关闭异常: "));
            return;
        }
    }

    public abstract void initPresenter();

    public void initLanguageSet() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Every screen shows the language the user chose (PrefUtils), as MyApp does for the app. */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context must be wrapped here, before onCreate, because the activity's resources are
        // resolved from the attached context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, PrefUtils.getLanguage(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initLanguageSet();
        initView();
        initData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadingDialog(int msgId, boolean isCancelable) {
        // A finishing activity gets no dialog, and no timer is posted for it.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(getString(msgId));
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.show();
        // The earlier timer is cancelled before a new one is posted, so each show restarts the
        // full window. A show at 0 s and another at 10 s closes the dialog at 25 s, not at 15 s.
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout, LOADING_TIMEOUT_MS);
    }

    @Override
    public void dismissLoadingDialog() {
        // The timer is cancelled first, even when the dialog is already gone, so a pending timeout
        // cannot act later.
        handler.removeCallbacks(loadingTimeout);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog(int msgId) {
        if (isFinishing()) {
            return;
        }
        // The style and non-cancelable flag are set once, at creation. Later calls only change the
        // message and reset the progress to 0.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(msgId));
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void setProgress(int curProgress, int maxProgress) {
        if (progressDialog != null) {
            // The max is set before the progress, so curProgress is measured against the new
            // range. A call with (30, 120) shows 30 of 120 and is not clamped to an older, smaller
            // max.
            progressDialog.setMax(maxProgress);
            progressDialog.setProgress(curProgress);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTips(String msg) {
        ToastUtils.showMsg(msg);
    }

    @Override
    public void addDisposable(Disposable d) {
        // The composite is created on the first add.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(loadingTimeout);
        dismissLoadingDialog();
        dismissProgressDialog();
        if (disposables != null) {
            // Disposes every subscription passed to addDisposable, so none of them calls back into
            // a destroyed activity.
            disposables.dispose();
        }
        super.onDestroy();
    }
}
