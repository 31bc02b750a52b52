/*
 * Lists three matching modes, each tied to an integer value.
 */
package com.tortario.domain.entity.chat

enum class QuestionMatchingMode(val value: Int) {
    NORMAL_MATCHING_MODE(1), FAST_MATCHING_MODE(2), TARGET_TEACHER_MODE(3)
}
