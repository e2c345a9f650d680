package com.belrivio.me.ui.personal_fortune

import android.os.Handler
import android.os.Looper
import com.belrivio.me.util.AIopt
import com.belrivio.me.util.LogUtils

/**
 * Receives the personal report on the main thread; a failed request is only logged.
 */
interface ReportCallback : AIopt.Callback {
    fun onReportGenerated(report: String)

    override fun onSuccess(result: String) {
        // Posted to the main looper so onReportGenerated can touch views whatever thread calls
        // onSuccess.
        Handler(Looper.getMainLooper()).post { onReportGenerated(result) }
    }

    override fun onFailure(exception: Exception) {
        LogUtils.e("personal report failed: ${exception.message}")
    }
}
