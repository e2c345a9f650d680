/*
 * Binds the splash contract's view to the base presenter, adding no members.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.SplashContract;

public class SplashPresenter extends BaseMvpPresenter<SplashContract.View> implements SplashContract.Presenter {

}
