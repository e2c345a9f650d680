package com.belrivio.me.model.test

// Модель для парсинга JSON
data class TestJson(
    val id: Int,
    val title: String,
    val description: String,
    val questions: List<TestQuestion>,
    val results: List<TestResult>
)
