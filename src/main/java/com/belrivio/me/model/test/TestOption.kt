/*
 * One answer choice for a question: its text and the score it carries.
 */
package com.belrivio.me.model.test

data class TestOption(
    val text: String,
    val score: Int
)
