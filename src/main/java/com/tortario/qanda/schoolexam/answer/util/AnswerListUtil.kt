/*
 * Finds the first explanation item with a given number, or null when none has it.
 */
package com.tortario.qanda.schoolexam.answer.util

import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel

fun List<AnswerItemModel>.findAnswerExplanation(number: Int): AnswerItemModel.AnswerExplanationModel? {
    return firstOrNull { it is AnswerItemModel.AnswerExplanationModel && it.number == number } as? AnswerItemModel.AnswerExplanationModel
}
