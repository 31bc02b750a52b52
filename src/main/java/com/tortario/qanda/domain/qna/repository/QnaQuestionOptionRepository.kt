/*
 * Declares a source for the available question options and a string name for each option.
 */
package com.tortario.qanda.domain.qna.repository

import com.tortario.qanda.domain.qna.model.QuestionOption

interface QnaQuestionOptionRepository {
    fun getQuestionOptions(): List<QuestionOption>
    fun getOptionName(questionOption: QuestionOption): String
}
