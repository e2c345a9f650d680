package com.belrivio.me.util

import android.os.Handler
import android.os.Looper

/**
 * Owns the periodic clearing of ClickUtil's expired click records; the app stops it when it
 * releases its resources.
 */
object ClickMemoryManager {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun stopAutoCleanup() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
