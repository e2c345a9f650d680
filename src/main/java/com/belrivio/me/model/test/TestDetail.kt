/*
 * A complete test: its id, title, description, questions and possible result texts.
 */
package com.belrivio.me.model.test

data class TestDetail(
    val id: Int,
    val title: String,
    val description: String,
    val questions: List<TestQuestion>,
    val results: List<TestResult>
)
