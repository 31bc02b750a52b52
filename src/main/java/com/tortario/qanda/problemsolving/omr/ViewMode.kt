package com.tortario.qanda.problemsolving.omr

enum class ViewMode {
    // 아무 뷰모드도 아닌 상태
    NONE,
    // 객관식 모드
    MULTIPLE,
    // 주관식 모드
    SINGLE_SUBJECTIVE
}
