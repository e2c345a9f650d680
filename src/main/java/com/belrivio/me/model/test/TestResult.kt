/*
 * A result text paired with a score range, given by its min and max.
 */
package com.belrivio.me.model.test

data class TestResult(
    val min: Int,
    val max: Int,
    val text: String
)
