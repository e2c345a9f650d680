/*
 * Kinds of task a Task can hold; UNSET is the default value.
 */
package com.belrivio.me.util

enum class TaskName {
    UNSET,
    HD_AGING,
    CHRISTMAS,
    AGE,
    CARTOONIZATION,
    YOUNG,
    MAKEUP_HALLOWEEN,
    MAKEUP,
    FACE_SWAP,
}
