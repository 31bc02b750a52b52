package com.tortario.qanda.schoolexam.omr

/**
 * Chooses the OMR answer kind: objective marks, one subjective answer, or NONE.
 */
enum class ViewMode {
    NONE,
    MULTIPLE,           // 객관식
    SINGLE_SUBJECTIVE   // 주관식 단일
}
