package com.tortario.qanda.domain.schoolexam.model

/**
 * STATEMENT covers the whole problem, so it can overlap PASSAGE and BODY images.
 */
enum class ImageFragmentType {
    /** 문제 전체  */
    STATEMENT,

    /** 문제의 지문 */
    PASSAGE,

    /** 문제의 본문(tree구조의 문제일 경우) */
    BODY
}
