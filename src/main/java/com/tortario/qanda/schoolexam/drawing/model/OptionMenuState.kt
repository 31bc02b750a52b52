package com.tortario.qanda.schoolexam.drawing.model

/**
 * 사용자 상태에 따른 OptionMenu 컨트롤
 * */
enum class OptionMenuState {
    NONE,
    OMR,
    ANSWER_SOLUTION,
    REPORT,
    ANSWER
}
