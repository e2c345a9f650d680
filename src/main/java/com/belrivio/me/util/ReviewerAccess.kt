/*
 * Holds an in-memory reviewer session that is checked against an account pair read from Firebase
 * Remote Config. Login accepts input only when the enabled flag is set, both values are non-empty
 * and they match, with the account trimmed. All entry points synchronize on the object, so reads
 * and writes of the session do not interleave.
 */
package com.belrivio.me.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object ReviewerAccess {
    private var session: Pair<String, String>? = null

    private fun credentials(): Pair<String, String>? {
        return try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val username = remoteConfig.getString("google_play_review_account").trim()
            val password = remoteConfig.getString("google_play_review_password")
            if (remoteConfig.getBoolean("google_play_review_enabled") &&
                username.isNotEmpty() && password.isNotEmpty()
            ) {
                Pair(username, password)
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun isLoggedIn(): Boolean {
        // The config is re-read on each call, so a changed or disabled pair no longer equals the
        // stored one and the session ends.
        if (session != credentials()) session = null
        return session != null
    }

    @JvmStatic
    @Synchronized
    fun login(account: String, password: String): Boolean {
        val config = credentials() ?: return false
        if (account.trim() != config.first || !password.equals(config.second)) return false
        session = config
        return true
    }

    @JvmStatic
    @Synchronized
    fun logout() {
        session = null
    }
}
