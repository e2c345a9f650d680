/*
 * Type token used to read snapshot values as Task objects.
 */
package com.belrivio.me.util

import com.google.firebase.database.GenericTypeIndicator

class FirebaseTaskManagerListenToTaskUpdatesLambdaInlinedGetValueClosure3x1 : GenericTypeIndicator<Task>()
