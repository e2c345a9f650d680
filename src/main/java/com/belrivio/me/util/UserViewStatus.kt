/*
 * Declares a two-value enum whose constants are YES and NO.
 */
package com.belrivio.me.util

enum class UserViewStatus {
    YES,
    NO
}
