/*
 * Row models for an answer-explanation list: one entry per question, plus headers, a submit row
 * and an empty placeholder.
 */
package com.tortario.qanda.schoolexam.answer.model

import com.tortario.qanda.domain.schoolexam.model.Image

sealed class AnswerItemModel {
    /**
     * Result, manual mark and both expansion flags are var, so a row's state can change without
     * building a new model.
     */
    data class AnswerExplanationModel(
        val name: String,
        val number: Int,
        var result: MarkResult,
        val myAnswer: MyAnswer,
        val answer: Answer,
        val solutionImage: Image?,
        var manualMark: MarkResult,
        val duration: String?,
        var expanded: Boolean = false,
        var expandedExplanation: Boolean = true,
    ) : AnswerItemModel()

    object UnscoredItemHeader : AnswerItemModel()
    object UnscoredItemSubmit : AnswerItemModel()
    data class AnswerExplanationHeaderModel(val isReport: Boolean) : AnswerItemModel()
    object EmptyItem : AnswerItemModel()
}
