package com.belrivio.me.ui.chatai

/**
 * State of one AI chat answer: waiting, the answer text, or the error text to show instead.
 */
sealed class AIResult

data class Success(val data: String) : AIResult()

data class Error(val message: String) : AIResult()

/**
 * Loading holds no data, so one shared object serves every wait.
 */
object Loading : AIResult()
