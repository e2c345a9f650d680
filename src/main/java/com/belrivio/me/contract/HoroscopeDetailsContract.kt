/*
 * Pairs a horoscope details view with its presenter: getData takes a name and an Int type, and
 * setData hands the view a Firestore DocumentSnapshot.
 */
package com.belrivio.me.contract

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.base.BasePresenter
import com.belrivio.me.base.BaseView

interface HoroscopeDetailsContract {
    interface View : BaseView {
        fun setData(documentSnapshot: DocumentSnapshot)

    }

    interface Presenter : BasePresenter<View> {
        fun getData(name: String, type: Int)
    }
}
