package com.tortario.qanda.domain.qna.model

/**
 * Presets a question option can take; NONE when none applies.
 */
enum class QuestionOptionPreset {
    NONE, // 프리셋 없는 교육과정 또는 case
    DETAIL, // 자세한 풀이
    FAST, // 빠른 풀이
    CONCEPT, // 개념 문제
    USER_INPUT, // 직접 입력
}
