/*
 * Declares the presenter contract: a view of type T is attached, then later detached.
 */
package com.belrivio.me.base;

/**
 * @Description: P基类
 */

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
