package com.tortario.punda.entity

/**
 * Maps four view kinds to the integer codes 1, 3, 4 and 5.
 */
enum class PundaMainTodayViewType(val viewType: Int) {
    TIMER(1), HORIZONTAL_TRACKS(3), VERTICAL_TRACKS(4), QUIZ(5)
}
