/*
 * Verdicts: passed, rejected by score, or not checked.
 */
package com.belrivio.me.util

enum class ContentSafetyStatus {
    SAFE,
    BLOCKED,
    UNAVAILABLE
}
