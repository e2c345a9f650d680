/*
 * Mutable data class holding three strings and three ints, compared by value.
 */
package com.belrivio.me.model.bean

data class HoroscopeBean(
    var imageUrl:Int,
    var name:String,
    var translationName:String,
    var datatime:String,
    var imagePic:Int,
    var sign:Int,
) {

}
