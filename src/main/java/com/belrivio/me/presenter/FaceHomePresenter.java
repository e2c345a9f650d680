/*
 * Binds FaceHomeContract.View to the base presenter without adding any behaviour of its own.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.FaceHomeContract;

public class FaceHomePresenter extends BaseMvpPresenter<FaceHomeContract.View> implements FaceHomeContract.Presenter {

}
