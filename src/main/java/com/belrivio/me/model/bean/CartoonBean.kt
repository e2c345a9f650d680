/*
 * Mutable record of a cartoon entry's name, pic, type, path and offsets.
 */
package com.belrivio.me.model.bean

data class CartoonBean(
    var name: String,
    var pic: Int,
    var type: Int,
    var imagePath: String,
    var offsetX : Float,
    var offsetY : Float,
)
