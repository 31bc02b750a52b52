package com.tortario.qanda.domain.qna.model

/**
 * Codes are fixed Ints, not ordinals; UNDEFINED uses -1.
 */
enum class QuestionCreateType(val value: Int) {
    UNDEFINED(-1),
    COIN(4), // 구 포인트 차감
    QUESTION_CREDIT(3), // 구 이용권 차감

    FREE_QUESTION(12), // 신규 무료 질문

    UNLIMITED_QUESTION(21), // 신규 무제한 질문
    FRANCHISE_WIFI_QUESTION(22),
    FRANCHISE_MEMBERSHIP(23)
    ;

    companion object {
    }
}
