/*
 * Asks the user to rate the app, either through the Play in-app review flow or by opening the
 * app's store page. The public entry points pick a path by context type and a strategy string,
 * then call onCompleted once the chosen path finishes or is skipped. When the in-app flow fails or
 * likely showed nothing, a confirmation dialog can offer the store page instead. Every analytics
 * call is wrapped in its own try so a logging failure never interrupts the flow.
 */
package com.belrivio.me.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup

import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewHelper {
    /**
     * Requests review info and, on success, launches the flow; a failed request opens the store
     * page directly. onCompleted runs after the flow completes, not when the user submits a
     * rating.
     */
    fun launch(activity: Activity, onCompleted: (() -> Unit)? = null) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    onCompleted?.invoke()
                }
            } else {
                fallbackOpenStore(activity)
                onCompleted?.invoke()
            }
        }
    }

    fun launchApi(
        activity: Activity,
        doubleConfirmEnabled: Boolean,
        onCompleted: (() -> Unit)? = null
    ) {
        try { Utils.event(activity, "review_request_start") } catch (e: Exception) {}
        val manager = ReviewManagerFactory.create(activity)
        // Taken before the request so the elapsed time covers both the request and the launched
        // flow.
        val startTs = System.currentTimeMillis()
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try { Utils.event(activity, "review_request_success") } catch (e: Exception) {}
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    val duration = System.currentTimeMillis() - startTs
                    try { Utils.event(activity, "review_flow_completed", "elapsed_ms:" + duration) } catch (e: Exception) {}
                    // Play 不返回用户是否提交评分，仅可统计流程完成；若耗时过短，视为可能未弹出或用户关闭
                    val likelyNoDialog = duration < 800
                    // With doubleConfirmEnabled, a flow that finishes in 500 ms is followed by the
                    // store dialog, while one that takes 1200 ms is treated as having shown the
                    // review.
                    if (doubleConfirmEnabled && likelyNoDialog) {
                        try { Utils.event(activity, "review_considered_no_dialog", "elapsed_ms:" + duration) } catch (e: Exception) {}
                        showDoubleConfirmAndOpenStore(activity)
                    }
                    onCompleted?.invoke()
                }
            } else {
                try { Utils.event(activity, "review_request_failure") } catch (e: Exception) {}
                if (doubleConfirmEnabled) {
                    try { Utils.event(activity, "review_confirm_shown", "reason:request_failure") } catch (e: Exception) {}
                    showDoubleConfirmAndOpenStore(activity)
                }
                onCompleted?.invoke()
            }
        }
    }

    fun launchWithStrategy(
        activity: Activity,
        strategy: String,
        doubleConfirmEnabled: Boolean,
        onCompleted: (() -> Unit)? = null
    ) {
        try { Utils.event(activity, "review_strategy", "strategy:" + strategy + ",double_confirm:" + doubleConfirmEnabled) } catch (e: Exception) {}
        // Any strategy other than "store", including an unknown or empty one, uses the in-app
        // review API.
        when (strategy) {
            "api" -> launchApi(activity, doubleConfirmEnabled, onCompleted)
            "store" -> {
                fallbackOpenStore(activity)
                onCompleted?.invoke()
            }
            else -> launchApi(activity, doubleConfirmEnabled, onCompleted)
        }
    }

    /**
     * Non-Activity contexts skip the in-app flow and go straight to the store page.
     */
    fun tryLaunch(context: Context, onCompleted: (() -> Unit)? = null) {
        if (context is Activity) {
            launch(context, onCompleted)
        } else {
            fallbackOpenStore(context)
            onCompleted?.invoke()
        }
    }

    fun tryLaunchWithStrategy(
        context: Context,
        strategy: String,
        doubleConfirmEnabled: Boolean,
        onCompleted: (() -> Unit)? = null
    ) {
        if (context is Activity) {
            try { Utils.event(context, "review_context", "type:activity,strategy:" + strategy) } catch (e: Exception) {}
            launchWithStrategy(context, strategy, doubleConfirmEnabled, onCompleted)
        } else {
            try { Utils.event(context, "review_context", "type:context,strategy:" + strategy) } catch (e: Exception) {}
            // Without an Activity the review flow cannot run, so only the "store" strategy does
            // anything here; onCompleted still runs in every case.
            when (strategy) {
                "store" -> fallbackOpenStore(context)
                else -> {}
            }
            onCompleted?.invoke()
        }
    }

    private fun showDoubleConfirmAndOpenStore(activity: Activity) {
        // Posting through runOnUiThread means the dialog is always built on the UI thread,
        // whatever thread the caller is on.
        activity.runOnUiThread { showConfirmDialog(activity) }
    }

    private fun showConfirmDialog(activity: Activity) {
        try { Utils.event(activity, "review_confirm_shown") } catch (e: Exception) {}
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getStringByName(activity, "review_confirm_title1", "Rate on store"))
            .setMessage(getStringByName(activity, "review_confirm_message1", "In-app review is unavailable. Would you like to rate on the store?"))
            .setPositiveButton(getStringByName(activity, "review_confirm_positive", "Go")) { _, _ ->
                try { Utils.event(activity, "review_confirm_positive") } catch (e: Exception) {}
                fallbackOpenStore(activity)
            }
            .setNegativeButton(getStringByName(activity, "review_confirm_negative", "Cancel"), null)
        val dialog = builder.create()
        dialog.show()
        val window = dialog.window
        if (window != null) {
            val dm = activity.resources.displayMetrics
            // Caps the width at 85% of the screen or 400 dp, whichever is smaller: on a 1080 px
            // screen at density 2.75 that is min(918, 1100) = 918 px.
            val targetWidth = Math.min((dm.widthPixels * 0.85f).toInt(), (400 * dm.density).toInt())
            window.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }



    /**
     * Tries the app-detail helper first; if it throws, opens the store page through a view intent
     * instead.
     */
    private fun fallbackOpenStore(context: Context) {
        try { Utils.event(context, "review_store_open_attempt", "channel:google_play") } catch (e: Exception) {}
        try {
            Utils.startAppDetailGooglePlay(context, context.packageName)
        } catch (_: Exception) {
            try { Utils.event(context, "review_store_open_attempt", "channel:browser") } catch (e: Exception) {}
            try {
                val uri = "https://play.google.com/store/apps/details?id=" + context.packageName
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (_: Exception) {
            }
        }
    }

    private fun getStringByName(context: Context, name: String, default: String): String {
        return try {
            // getIdentifier returns 0 when no string resource has this name, so the built-in
            // English default is used.
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            if (id != 0) context.getString(id) else default
        } catch (e: Exception) {
            default
        }
    }
}
