package com.belrivio.me.util

import com.google.firebase.database.GenericTypeIndicator

/**
 * Type token that lets snapshot.getValue deserialize a Task.
 */
class FirebaseTaskManagerListenToTaskUpdatesDoListenListenerOnDataChangeInlinedGetValueClosure1x1 : GenericTypeIndicator<Task>()
