/*
 * Immutable value carrying one horoscope name; instances compare equal by that name.
 */
package com.belrivio.me.model.bean

data class HoroscopeChangedBean(
    val horoscopeName:String
)
