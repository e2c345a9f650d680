package com.belrivio.me.base;

/**
 * @Description: P基类; holds the view between attachView and detachView.
 */
public class BaseMvpPresenter<T extends BaseView> implements BasePresenter<T> {

    /**
     * Null before attachView and after detachView, so any use must check it.
     */
    public T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
