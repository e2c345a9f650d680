/*
 * Fragment counterpart of the MVP base: initPresenter, which BaseFragment runs from onCreateView,
 * stores initInject's presenter and points its mView at this fragment, and onDestroy clears mView
 * before the parent teardown.
 */
package com.belrivio.me.base;


public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment {

    protected T mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = (T) this.initInject();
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

    public abstract BasePresenter initInject();
}
