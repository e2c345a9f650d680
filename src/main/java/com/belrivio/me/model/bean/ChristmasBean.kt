/*
 * Mutable record of pic, type, image path and x/y offsets, without a name.
 */
package com.belrivio.me.model.bean

data class ChristmasBean(
    var pic: Int,
    var type: Int,
    var imagePath: String,
    var offsetX : Float,
    var offsetY : Float,
)
