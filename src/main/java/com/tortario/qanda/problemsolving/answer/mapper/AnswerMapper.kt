/*
 * Converts school-exam answer-sheet records into the answer screen's models: the correct answer
 * (toAnswer), the user's own input (toMyAnswer), and a grading result into a MarkResult. Both
 * record mappers branch on the record's answer type and render answer lists through
 * toAnswerString. Both throw for any type other than choice, short answer and essay.
 */
package com.tortario.qanda.problemsolving.answer.mapper

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import com.tortario.qanda.data.schoolexam.mapper.toAnswerString
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.answer.model.Answer
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.model.MyAnswer

/**
 * The lint suppression covers the getString call with a format argument in the choice fallback
 * below.
 */
@SuppressLint("StringFormatInvalid")
internal fun AnswerSheets.AnswerSheetRecordResponse.toAnswer(context: Context): Answer {
    return when (answerType) {
        AnswerType.CHOICE -> {
            // Choice answers are shown as circled numbers. If that formatting throws, the plain
            // answers are shown inside the explanation format string instead.
            Answer.MultipleChoice(number = try {
                correctAnswers.toAnswerString(isCircleNumber = true)
            } catch (e: Exception) {
                context.getString(R.string.answer_choice_explanation_fmt, correctAnswers.toAnswerString(isCircleNumber = false))
            })
        }
        AnswerType.SHORT_ANSWER,
        AnswerType.ESSAY   -> {
            // Short-answer and essay records carry an optional image; when present, its width and
            // height become a Size, otherwise answerImage stays null.
            val answerImage = answerImage?.run { Answer.Subjective.AnswerImage(imageSize = Size(width, height), imageUri = uri) }
            Answer.Subjective(correctAnswers.toAnswerString(isCircleNumber = false), answerImage)
        }
        else               -> {
            // Any other answer type is rejected with IllegalStateException, and the message
            // includes the correct answers.
            error("Invalid answer type - answer: $correctAnswers")
        }
    }
}

/**
 * Builds the user's submitted answer, and every branch passes metadata.userUnknown through.
 * isInteger only matters for short answers, where it picks IntegerSubjective over Subjective;
 * essays always map to Subjective.
 */
internal fun AnswerSheets.AnswerSheetRecordResponse.toMyAnswer(isInteger: Boolean): MyAnswer {
    return when (answerType) {
        AnswerType.CHOICE -> {
            MyAnswer.MultipleChoice(number = inputAnswers.toAnswerString(isCircleNumber = true), userUnknown = metadata.userUnknown)
        }
        AnswerType.SHORT_ANSWER -> {
            if (isInteger) {
                MyAnswer.IntegerSubjective(number = inputAnswers.toAnswerString(isCircleNumber = false), metadata.userUnknown)
            } else {
                MyAnswer.Subjective(inputAnswers.toAnswerString(isCircleNumber = false), metadata.userUnknown)
            }
        }
        AnswerType.ESSAY        -> {
            MyAnswer.Subjective(inputAnswers.toAnswerString(isCircleNumber = false), metadata.userUnknown)
        }
        else                    -> throw IllegalStateException()
    }
}

/**
 * Not-submitted counts as a wrong answer, while unspecified and ungraded both show no mark. Any
 * value not listed becomes ERROR.
 */
internal fun GradingResult.toMarkResult() = when (this) {
    GradingResult.UNSPECIFIED -> MarkResult.NONE    // unspecified
    GradingResult.CORRECT -> MarkResult.CORRECT_ANSWER    // correct
    GradingResult.INCORRECT -> MarkResult.WRONG_ANSWER    // incorrect
    GradingResult.NOT_SUBMITTED -> MarkResult.WRONG_ANSWER    // not_submitted
    GradingResult.UNGRADED -> MarkResult.NONE    // ungraded
    else  -> MarkResult.ERROR
}
