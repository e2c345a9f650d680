/*
 * Summary of one test; its question count and file name may be omitted and fall back to defaults.
 */
package com.belrivio.me.model.test

data class Test(
    val id: Int,
    val title: String,
    val description: String,
    val questionsCount: Int = 0,
    val fileName: String = "" // Имя файла теста
)
