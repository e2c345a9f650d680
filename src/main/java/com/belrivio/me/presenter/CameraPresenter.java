/*
 * Binds CameraContract.View to the base presenter and adds no behaviour of its own.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.CameraContract;

public class CameraPresenter extends BaseMvpPresenter<CameraContract.View> implements CameraContract.Presenter {
}
