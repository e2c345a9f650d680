package com.belrivio.me.util

/**
 * Told when the user answers a feedback dialog and when the dialog closes.
 */
interface FeedbackDialogCallback {
    /**
     * Called when the user answers; the close is reported separately through onDialogDismissed.
     */
    fun onFeedbackSubmitted()
    fun onDialogDismissed()
}
