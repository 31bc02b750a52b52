/*
 * Plain holder for a question step, its menu item labels, an enabled flag and an optional
 * following step.
 */
package com.tortario.qanda.qna.question.model

import com.tortario.qanda.domain.qna.model.QuestionStep

class CurrentStatus(
    val currentStep: QuestionStep,
    val menuItems: List<String>,
    val enabled: Boolean,
    val nextStep: QuestionStep?
)
