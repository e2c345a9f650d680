// Stand-in for Firebase Realtime Database's GenericTypeIndicator: a subclass carries the type to read a snapshot as.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
