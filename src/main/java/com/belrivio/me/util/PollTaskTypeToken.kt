/*
 * Type token that lets the poller read snapshots as Task.
 */
package com.belrivio.me.util

import com.google.firebase.database.GenericTypeIndicator

class PollTaskTypeToken : GenericTypeIndicator<Task>()
