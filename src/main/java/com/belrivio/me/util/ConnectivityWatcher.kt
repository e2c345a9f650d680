/*
 * Watches the Realtime Database's .info/connected flag and, once a disconnect has lasted two
 * seconds, shows a warning dialog tied to the host fragment that back presses and outside touches
 * can't close. start() attaches one value listener. Each false value schedules a delayed Runnable
 * on a main-thread handler, and a true value cancels that Runnable and dismisses any open dialog.
 * The dialog's Continue button rechecks both the platform ConnectivityManager and a one-shot read
 * of the same Firebase path, while Cancel forwards to the caller's OnCancelListener. stop()
 * detaches the listener and clears the pending task and dialog, after which start() can attach
 * again.
 */
package com.belrivio.me.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belrivio.me.R
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow
import androidx.appcompat.app.AlertDialog

/**
 * Helper to watch internet connectivity via Firebase `.info/connected` and show a
 * connectivity warning dialog with "Continue" / "Cancel" actions.
 */
class ConnectivityWatcher(
    private val fragment: Fragment,
    private val module: String,
    private val onCancel: OnCancelListener
) {
    /**
     * Non-null only between start() and stop(); start() uses it as the guard against registering a
     * second listener.
     */
    private var connectivityListener: ValueEventListener? = null
    private var connectivityRef: DatabaseReference? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null means a show is already queued, so further false values don't queue another; it is
     * cleared on reconnect, in stop(), and in showDialogIfNeeded's finally block.
     */
    private var pendingShowTask: Runnable? = null
    /**
     * Set to null after every dismissal path, so the isShowing checks treat the dialog as absent
     * and the next disconnect builds a fresh one.
     */
    private var connectivityDialog: AlertDialog? = null

    fun start() {
        // A second start() without stop() does nothing, so at most one listener is attached at a
        // time.
        if (connectivityListener != null) return
        val ref = FirebaseDatabase.getInstance().getReference(".info/connected")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A null value counts as disconnected.
                val isConnected = snapshot.getValue(Boolean::class.java) ?: false
                // Events that arrive after the fragment is detached are dropped, so no timer or
                // dialog is touched.
                if (!fragment.isAdded) return
                if (!isConnected) {
                    // Example: the connection drops at t=0 and the show is scheduled for t=2000
                    // ms; if a true value arrives at t=1500 ms, the else branch removes the task
                    // and no dialog appears.
                    if (connectivityDialog?.isShowing != true && pendingShowTask == null) {
                        // Delay showing the dialog so short connection drops don't trigger it
                        pendingShowTask = Runnable {
                            showDialogIfNeeded(ref)
                        }
                        mainHandler.postDelayed(pendingShowTask!!, 2000)
                    }
                } else {
                    // On reconnect, a queued show is cancelled first, so a dialog can't pop up
                    // after the connection is already back.
                    pendingShowTask?.let { mainHandler.removeCallbacks(it) }
                    pendingShowTask = null
                    if (connectivityDialog?.isShowing == true) {
                        try {
                            // The auto-dismiss event is logged only when the dialog was actually
                            // visible.
                            Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_auto_dismiss", mapOf("label" to module, "bind" to "autoDismiss"))
                        } catch (_: Throwable) {}
                        try { connectivityDialog?.dismiss() } catch (_: Throwable) {}
                        connectivityDialog = null
                    }
                }
            }

            // Listener errors are swallowed and leave the timer and dialog as they were.
            override fun onCancelled(error: DatabaseError) {
                // ignore
            }
        }
        connectivityRef = ref
        connectivityListener = listener
        // Firebase delivers the current value right after the listener is attached, so a client
        // that is already offline starts the two-second timer at once.
        ref.addValueEventListener(listener)
    }

    fun stop() {
        // Each cleanup step has its own try, so one failure doesn't skip the rest; the references
        // are nulled so a later start() attaches again.
        try { connectivityListener?.let { connectivityRef?.removeEventListener(it) } } catch (_: Throwable) {}
        connectivityListener = null
        connectivityRef = null
        try { pendingShowTask?.let { mainHandler.removeCallbacks(it) } } catch (_: Throwable) {}
        pendingShowTask = null
        try { if (connectivityDialog?.isShowing == true) connectivityDialog?.dismiss() } catch (_: Throwable) {}
        connectivityDialog = null
    }

    /**
     * Runs from the delayed task on the main looper and rechecks attachment and visibility,
     * because either can change during the wait. ref is the listener's .info/connected reference,
     * reused for the Continue recheck.
     */
    private fun showDialogIfNeeded(ref: DatabaseReference) {
        if (!fragment.isAdded) return
        if (connectivityDialog?.isShowing == true) return
        val activity = fragment.activity ?: return
        // Any exception while building or showing is swallowed, and the finally block clears
        // pendingShowTask on every exit from this try, so the next false value can schedule again.
        try {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(fragment.getString(R.string.no_internet_title))
            builder.setMessage(fragment.getString(R.string.no_internet_message))
            // Not cancelable, so only Cancel, a reconnect, a confirmed Continue, or stop() closes
            // the dialog.
            builder.setCancelable(false)
            // No listener is passed here, because a builder-supplied listener dismisses the dialog
            // on click; the real handler is attached to the button in the show listener.
            builder.setPositiveButton(fragment.getString(R.string.str_continue), null)
            builder.setNegativeButton(fragment.getString(R.string.str_cancel)) { dialog, _ ->
                try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_cancel_click", mapOf("label" to module, "bind" to "onShow")) } catch (_: Throwable) {}
                try { onCancel.onCancel() } catch (_: Throwable) {}
                try { dialog.dismiss() } catch (_: Throwable) {}
                // Cleared so that a later disconnect can create a new dialog.
                connectivityDialog = null
            }

            connectivityDialog = builder.create()
            connectivityDialog?.setOnShowListener {
                try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_show", mapOf("label" to module, "bind" to "onShow")) } catch (_: Throwable) {}
                try {
                    val dlg = connectivityDialog?.window
                    // Example: a 1080-pixel-wide screen gives a dialog width of 928 pixels (1080 ×
                    // 0.86 = 928.8, truncated by toInt).
                    val width = (fragment.resources.displayMetrics.widthPixels * 0.86f).toInt()
                    dlg?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dlg?.setGravity(Gravity.CENTER)
                } catch (_: Throwable) {}

                try {
                    val pos = connectivityDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                    Log.d("ConnectivityWatcher", "onShow: positive button exists = ${pos != null}")
                    pos?.isEnabled = true
                    pos?.isClickable = true
                    pos?.setOnClickListener {
                        try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_continue_click", mapOf("label" to module, "bind" to "onShow")) } catch (_: Throwable) {}
                        ToastUtils.showMsg(R.string.checking_internet_connection)
                        // True only if the active network reports the internet capability; a
                        // missing service, no active network, or any exception counts as false.
                        val connectedNow = try {
                            val cm = fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                            val activeNetwork = cm?.activeNetwork
                            val caps = cm?.getNetworkCapabilities(activeNetwork)
                            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                        } catch (_: Throwable) { false }
                        try {
                            // The read is asynchronous, and only a true result closes the dialog,
                            // so the dialog stays up until Firebase itself reports a connection.
                            ref.get().addOnSuccessListener { dataSnapshot ->
                                val isConnectedNow = dataSnapshot.getValue(Boolean::class.java) ?: false
                                if (isConnectedNow) {
                                    try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_dismiss_connected", mapOf("label" to module, "bind" to "onShow")) } catch (_: Throwable) {}
                                    try { connectivityDialog?.dismiss() } catch (_: Throwable) {}
                                    connectivityDialog = null
                                } else {
                                    ToastUtils.showMsg(R.string.no_internet_connection)
                                }
                            }.addOnFailureListener {
                                ToastUtils.showMsg(R.string.something_went_wrong_message)
                            }
                        } catch (_: Throwable) {}

                        // This runs before the asynchronous read completes, so the toast appears
                        // at once when the platform sees no internet, and a second one can follow
                        // if the Firebase read also returns false.
                        if (!connectedNow) ToastUtils.showMsg(R.string.no_internet_connection)
                    }

                    // Bind the positive button again once the dialog layout has been attached
                    connectivityDialog?.window?.decorView?.post {
                        try {
                            // setOnClickListener replaces the handler set during onShow, so later
                            // clicks run only this one, which is logged with bind "postBind".
                            val pos2 = connectivityDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                            Log.d("ConnectivityWatcher", "post-bind: positive button exists = ${pos2 != null}")
                            pos2?.isEnabled = true
                            pos2?.isClickable = true
                            pos2?.setOnClickListener {
                                try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_continue_click", mapOf("label" to module, "bind" to "postBind")) } catch (_: Throwable) {}
                                ToastUtils.showMsg(R.string.checking_internet_connection)
                                val connectedNow = try {
                                    val cm = fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                                    val activeNetwork = cm?.activeNetwork
                                    val caps = cm?.getNetworkCapabilities(activeNetwork)
                                    caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                                } catch (_: Throwable) { false }

                                try {
                                    ref.get().addOnSuccessListener { dataSnapshot ->
                                        val isConnectedNow = dataSnapshot.getValue(Boolean::class.java) ?: false
                                        if (isConnectedNow) {
                                            try { Utils.eventLocaleMap(fragment.activity, "connectivity_dialog_dismiss_connected", mapOf("label" to module, "bind" to "postBind")) } catch (_: Throwable) {}
                                            try { connectivityDialog?.dismiss() } catch (_: Throwable) {}
                                            connectivityDialog = null
                                        } else {
                                            ToastUtils.showMsg(R.string.no_internet_connection)
                                        }
                                    }.addOnFailureListener {
                                        ToastUtils.showMsg(R.string.something_went_wrong_message)
                                    }
                                } catch (_: Throwable) {}
                                if (!connectedNow) ToastUtils.showMsg(R.string.no_internet_connection)
                            }
                        } catch (_: Throwable) {}
                    }
                } catch (_: Throwable) {}
            }

            // When AwardTwoPopupwindow.showing is true, the show is passed to runAfterDismiss and
            // attachment is checked again when that callback runs; otherwise the dialog shows at
            // once.
            if (AwardTwoPopupwindow.showing) {
                AwardTwoPopupwindow.runAfterDismiss {
                    if (fragment.isAdded) {
                        try { connectivityDialog?.show() } catch (_: Throwable) {}
                    }
                }
            } else {
                connectivityDialog?.show()
            }
        } catch (_: Exception) {
        } finally { pendingShowTask = null }
    }

    /**
     * A fun interface, so callers can pass a Kotlin lambda; the Cancel button invokes it after
     * logging and before dismissing the dialog.
     */
    fun interface OnCancelListener {
        fun onCancel()
    }
}
