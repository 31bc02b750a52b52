package com.tortario.search.domain.entity

enum class OcrAccuracyFeedback(var matchType: Int) {
    CORRECT(1),
    DIFFERENT(3)
}
