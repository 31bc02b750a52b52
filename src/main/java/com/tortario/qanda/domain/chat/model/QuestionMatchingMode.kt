/*
 * Matching modes, each tied to an integer code.
 */
package com.tortario.qanda.domain.chat.model

/**
 * The code is a var, shared by every use of the constant.
 */
enum class QuestionMatchingMode(var mode: Int) {
    NORMAL_MATCHING_MODE(1);
}
