/*
 * Binds InternalAdContract.View to the base presenter and adds no behaviour of its own.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.InternalAdContract;

public class InternalAdPresenter extends BaseMvpPresenter<InternalAdContract.View> implements InternalAdContract.Presenter {
}
