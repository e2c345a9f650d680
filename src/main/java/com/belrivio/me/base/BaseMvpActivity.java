/*
 * Activity base that wires an MVP presenter: initPresenter stores the result of initInject and
 * sets its mView to this activity, and onDestroy clears mView before the parent teardown so the
 * presenter no longer refers to a destroyed activity.
 */
package com.belrivio.me.base;

import android.os.Bundle;


public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity {

    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract T initInject();

    @Override
    public void initPresenter() {
        mPresenter = this.initInject();
        if (mPresenter != null) {
            ((BaseMvpPresenter) mPresenter).mView = this;
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            BaseMvpPresenter presenter = (BaseMvpPresenter) mPresenter;
            if (presenter.mView != null) {
                presenter.mView = null;
            }
        }
        super.onDestroy();
    }
}
