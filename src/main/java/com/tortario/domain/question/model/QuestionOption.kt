package com.tortario.domain.question.model

/**
 * Has no stored values, so ordinal and name alone identify each option.
 */
enum class QuestionOption {
    NONE,

    /**
     * 상세해설 요청
     */
    DETAIL,

    /**
     * 즉석질문 요청
     */
    FAST,

    /**
     * 개념강의 요청
     */
    CONCEPT,

    /**
     * 직접 질문하기 요청
     */
    USER_INPUT
}
