/*
 * Mutable record pairing a name and image path with two ints and two float offsets.
 */
package com.belrivio.me.model.bean

data class OldHDBean(
     var name:String,
     var pic:Int,
     var type:Int,
     var imagePath:String,
     var offsetX:Float,
     var offsetY:Float
)
