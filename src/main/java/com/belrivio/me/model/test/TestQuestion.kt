/*
 * One test question: its id, its wording and the answer options offered for it.
 */
package com.belrivio.me.model.test

data class TestQuestion(
    val id: Int,
    val question: String,
    val options: List<TestOption>
)
