/*
 * Row types for the answer and explanation list: a per-problem entry, a header, an
 * unscored-section header, an empty placeholder and an unscored-submit row.
 */
package com.tortario.qanda.problemsolving.answer.model

import com.tortario.qanda.domain.schoolexam.model.Image

sealed class AnswerItemModel {
    /**
     * result, manualMark and both expansion flags are var, so a row's mark and open state can
     * change in place. expanded starts false and expandedExplanation starts true.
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
    data class AnswerExplanationHeaderModel(val isReport: Boolean): AnswerItemModel()
    object UnscoredItemHeader : AnswerItemModel()
    object EmptyItem : AnswerItemModel()
    object UnscoredItemSubmit : AnswerItemModel()
}
