/*
 * Question matching modes, each with a fixed integer code from 1 to 3.
 */
package com.tortario.domain.chat.model

enum class QuestionMatchingMode(var mode: Int) {
    NORMAL_MATCHING_MODE(1),
    FAST_MATCHING_MODE(2),
    TARGET_TEACHER_MODE(3)
}
