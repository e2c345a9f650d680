package com.belrivio.me.util

import com.google.firebase.database.GenericTypeIndicator

/**
 * Type token that lets snapshot.getValue deserialize a Task.
 * Carries the Task type to Firebase so snapshots can be read as Task.
 */
class FirebaseTaskManagerListenToTaskUpdatesDoListenListenerOnDataChangeInlinedGetValueClosure1x1 :
    GenericTypeIndicator<Task>()
