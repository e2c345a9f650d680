/*
 * Asks HttpClient for the daily document named by name and hands the resulting Firestore snapshot
 * to the view, or shows a network-check toast when the request fails. Both callbacks go through
 * mView, so while it is null the presenter shows nothing.
 */
package com.belrivio.me.presenter

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.R
import com.belrivio.me.base.BaseMvpPresenter
import com.belrivio.me.contract.HomeContract
import com.belrivio.me.model.http.HttpCallback
import com.belrivio.me.model.http.HttpClient
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ToastUtils

class HomePresenter : BaseMvpPresenter<HomeContract.View>(), HomeContract.Presenter {
    override fun getData(name: String) {

        HttpClient.getInstance().getDailyFace(name, object : HttpCallback.dailyFaceCallback {
            override fun onFailure() {
                if (null != mView) {
                    ToastUtils.showMsg(R.string.check_network)

                }
            }

            override fun onSuccess(snapshot: DocumentSnapshot) {
                LogUtils.d("snapshot: $snapshot")
                mView?.setData(snapshot)
            }
        })
    }
}
