/*
 * Writes one OMR answer item to the local database, choosing the DAO call by the item's kind.
 * Five-choice items store their checked indices. Subjective items store the unknown flag and then
 * the text answer. Number items store the typed number as a one-element index set. Exceptions are
 * passed to ExceptionHandler and not rethrown.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel

/**
 * 데이터 베이스에 답안 업데이트
 */
internal suspend fun QNoteActivityViewModel.updateOmrAnswer(
    answerItem: OmrObjectiveAnswerListItemModel
) {
    try {
        when (answerItem) {
            is OmrObjectiveAnswerListItemModel.FiveObjective -> {
                this.omrAnswerDatabase.omrAnswerDao().updateObjectiveResult(
                    problemId = this.problemContent.id,
                    questionNumber = answerItem.questionNumber,
                    checkedIndex = answerItem.checkedIndex,
                    isUserUnknown = answerItem.isUserUnknown
                )

            }
            is OmrObjectiveAnswerListItemModel.Subjective -> {
                this.omrAnswerDatabase.omrAnswerDao()
                    .updateSubjectiveResult(
                        problemId = this.problemContent.id,
                        questionNumber = answerItem.questionNumber,
                        result = answerItem.isUserUnknown
                    )
                // The result row and the answer text are written separately, and only the second
                // runs inside runInTransaction, so a failure between them leaves the flag updated
                // without the text.
                this.omrAnswerDatabase.runInTransaction(Runnable {
                    this.omrAnswerDatabase.subjectiveAnswerDao().updateSubjectiveAnswer(
                        problemId = this.problemContent.id,
                        questionNumber = answerItem.questionNumber,
                        answer = answerItem.answer
                    )
                })
            }
            is OmrObjectiveAnswerListItemModel.NumberSubjective -> {
                // An empty input stores an empty set, "12" is stored as {12}, and text that is not
                // an integer, such as "1.5", is stored as {0}.
                val resultSet = if (answerItem.inputNumber.isEmpty())
                    emptySet()
                else
                    setOf(answerItem.inputNumber.toIntOrNull() ?: 0)
                this.omrAnswerDatabase.omrAnswerDao()
                    .updateObjectiveResult(
                        problemId = this.problemContent.id,
                        questionNumber = answerItem.questionNumber,
                        checkedIndex = resultSet,
                        isUserUnknown = answerItem.isUserUnknown
                    )
            }
        }
        return
    } catch (e: Exception) {
        ExceptionHandler.handleException(e)
        return
    }
}
