package com.belrivio.me.base;

import unnamed.BasePresenter;
import unnamed.Presenter;

public abstract class BaseMvpFragment<T extends Presenter> extends BaseFragment {

    protected T mPresenter;

    @Override
    public void initPresenter() {
        // The unchecked cast does not check the type at run time; a presenter of the wrong type
        // fails only when mPresenter is used as T.
        mPresenter = (T) this.initInject();
        if (mPresenter != null) {
            ((BasePresenter) mPresenter).mView = this;
        }
    }

    @Override
    public void onDestroy() {
        // The view link is cleared before the parent's onDestroy disposes pending tasks.
        if (mPresenter != null) {
            BasePresenter presenter = (BasePresenter) mPresenter;
            if (presenter.mView != null) {
                presenter.mView = null;
            }
        }
        super.onDestroy();
    }

    public abstract Presenter initInject();
}
