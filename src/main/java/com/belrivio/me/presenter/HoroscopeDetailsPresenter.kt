/*
 * Loads the daily document for name through HttpClient and passes the Firestore snapshot to the
 * details view, or shows a network-check toast when the request fails.
 */
package com.belrivio.me.presenter

import com.google.firebase.firestore.DocumentSnapshot
import com.belrivio.me.R
import com.belrivio.me.base.BaseMvpPresenter
import com.belrivio.me.contract.HoroscopeDetailsContract
import com.belrivio.me.model.http.HttpCallback
import com.belrivio.me.model.http.HttpClient
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ToastUtils

class HoroscopeDetailsPresenter : BaseMvpPresenter<HoroscopeDetailsContract.View>(),
    HoroscopeDetailsContract.Presenter {
    override fun getData(name: String, type: Int) {
        HttpClient.getInstance().getDailyFace(name, object : HttpCallback.dailyFaceCallback {
            override fun onFailure() {
                if (null != mView) {
                    ToastUtils.showMsg(R.string.check_network)

                }
            }

            // While mView is null the snapshot is dropped without a message, just as the failure
            // branch shows no toast when there is no view.
            override fun onSuccess(snapshot: DocumentSnapshot) {
                LogUtils.d("snapshot: $snapshot")
                mView?.setData(snapshot)
            }
        })
    }
}
