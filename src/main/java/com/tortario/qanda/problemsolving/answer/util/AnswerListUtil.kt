/*
 * Returns the first AnswerExplanationModel whose number matches, skipping other item types, or
 * null when there is no match.
 */
package com.tortario.qanda.problemsolving.answer.util

import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel

fun List<AnswerItemModel>.findAnswerExplanation(number: Int): AnswerItemModel.AnswerExplanationModel? {
    forEach {
        if (it is AnswerItemModel.AnswerExplanationModel && it.number == number) {
            return it
        }
    }
    return null
}
