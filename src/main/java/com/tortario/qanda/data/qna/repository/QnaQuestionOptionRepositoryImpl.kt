/*
 * Supplies the question options and their display labels. Labels are resolved through
 * getLocaleContext, so they follow its locale rather than the plain context's.
 */
package com.tortario.qanda.data.qna.repository

import android.content.Context
import com.tortario.qanda.data.R
import com.tortario.qanda.data.locale.getLocaleContext
import com.tortario.qanda.domain.qna.model.QuestionOption
import com.tortario.qanda.domain.qna.repository.QnaQuestionOptionRepository

class QnaQuestionOptionRepositoryImpl(
    private val context: Context
) : QnaQuestionOptionRepository {

    override fun getQuestionOptions(): List<QuestionOption> {
        // values() returns the enum constants in declaration order, so that order is the display
        // order.
        return QuestionOption.values().toList()
    }

    override fun getOptionName(option: QuestionOption): String {
        // The when is exhaustive with no else branch, so adding a QuestionOption constant breaks
        // compilation until it gets a string resource here.
        return context.getLocaleContext().getString(
            when (option) {
                QuestionOption.NONE -> R.string.dialog_select_option_discription
                QuestionOption.DETAIL -> R.string.dialog_select_option_detail
                QuestionOption.FAST -> R.string.dialog_select_option_fast
                QuestionOption.CONCEPT -> R.string.dialog_select_option_concept
                QuestionOption.USER_INPUT -> R.string.dialog_select_option_user_input
            }
        )
    }
}
