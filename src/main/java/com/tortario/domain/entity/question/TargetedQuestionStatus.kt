/*
 * Holds a single count named free, which defaults to zero.
 */
package com.tortario.domain.entity.question

data class TargetedQuestionStatus(
    var free: Int = 0
)
