package com.tortario.domain.entity.user

/**
 * Every count defaults to 0, so a no-argument instance reads as no activity.
 */
data class AnswerInfo (
        var avgDailyAnswerCount: Int = 0, // 하루 평균 업로드수
        var maxDailyAnswerCount: Int = 0, // 최대 일일 업로드수
        var accumulatedAnswerCount: Int = 0 // 누적 입력 수
)
