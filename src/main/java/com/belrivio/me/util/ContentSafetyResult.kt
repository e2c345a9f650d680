/*
 * Carries one verdict, plus the model score when one was produced.
 */
package com.belrivio.me.util

data class ContentSafetyResult(
    val status: ContentSafetyStatus,
    val score: Float? = null
) {
    /**
     * Only SAFE passes, so UNAVAILABLE stops a batch too.
     */
    val isSafe: Boolean get() = status == ContentSafetyStatus.SAFE
}
