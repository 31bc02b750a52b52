/*
 * Builds the item models for an OMR answer sheet from stored answers, each paired with its
 * optional drawing strokes. Each map entry becomes exactly one item, in the map's iteration order,
 * and the answer's type string chooses the kind. Choice answers keep their checked indices, short
 * answers become either a number entry or a drawing depending on useNumberInput, and essays always
 * become drawings. An unknown type throws IllegalStateException, so the caller gets either the
 * whole list or nothing.
 */
package com.tortario.qanda.schoolexam.answer.mapper

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingStrokeDbEntity
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.schoolexam.drawing.model.DrawingPointModel
import com.tortario.qanda.schoolexam.drawing.model.groupPoints
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel

fun Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>?>.toOmrItems(
    useNumberInput: Boolean,
): ArrayList<OmrObjectiveAnswerListItemModel> {
    // The list is presized to the map's size because every entry adds exactly one item or throws.
    val items = ArrayList<OmrObjectiveAnswerListItemModel>(size)
    forEach { (omrAnswer, strokes) ->
        when (omrAnswer.type) {
            "CHOICE" -> {
                items += OmrObjectiveAnswerListItemModel.FiveObjective(
                    questionNumber = omrAnswer.questionNumber,
                    userUnknown = omrAnswer.userUnknown,
                    checkedIndex = omrAnswer.checkedIndex ?: emptySet()
                )
            }
            "SHORT_ANSWER" -> {
                if (useNumberInput) {
                    // Only the first checked index becomes the text; a null or empty checkedIndex
                    // gives an empty string, and hasError starts false.
                    items += OmrObjectiveAnswerListItemModel.NumberSubjective(
                        value = omrAnswer.checkedIndex?.firstOrNull()?.toString() ?: "",
                        questionNumber = omrAnswer.questionNumber,
                        userUnknown = omrAnswer.userUnknown,
                        hasError = false
                    )
                } else {
                    // Stroke rows become points, which groupPoints gathers into SubjectiveData
                    // with both leading values 0; null strokes leave data null, while an empty
                    // list still yields SubjectiveData.
                    items += OmrObjectiveAnswerListItemModel.Subjective.ShortAnswer(
                        questionNumber = omrAnswer.questionNumber,
                        data = strokes
                            ?.map { DrawingPointModel(it.pointId, it.x, it.y) }
                            ?.let { SubjectiveData(0, 0, it.groupPoints()) },
                        userUnknown = omrAnswer.userUnknown
                    )
                }
            }
            "ESSAY" -> {
                // Uses the same stroke-to-SubjectiveData conversion as the short-answer drawing
                // case.
                items += OmrObjectiveAnswerListItemModel.Subjective.Essay(
                    questionNumber = omrAnswer.questionNumber,
                    data = strokes
                        ?.map { DrawingPointModel(it.pointId, it.x, it.y) }
                        ?.let { SubjectiveData(0, 0, it.groupPoints()) },
                    userUnknown = omrAnswer.userUnknown
                )
            }
            else -> error("not supported type: ${omrAnswer.type}")
        }
    }
    return items
}
