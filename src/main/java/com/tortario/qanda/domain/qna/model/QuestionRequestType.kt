package com.tortario.qanda.domain.qna.model

/**
 * The value string is lowercase, and SCHOOL_EXAM drops the underscore.
 */
enum class QuestionRequestType(val value: String) {
    SEARCH("search"),
    CAMERA("camera"),
    PROFILE("profile"),
    PUNDA("punda"),

    // 학교 교과서 및 기출문제 구입 경로
    SCHOOL_EXAM("schoolexam"),

    UNDEFINED("undefined")
}
