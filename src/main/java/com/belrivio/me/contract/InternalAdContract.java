/*
 * Pairs an empty ad view interface with a presenter bound to that view type.
 */
package com.belrivio.me.contract;

import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.base.BaseView;

public interface InternalAdContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
