/*
 * Models the rows of an answer list, one per question. Each row carries its question number and a
 * userUnknown flag. The variants differ in the answer they hold: subjective essay or short-answer
 * data, a typed number string with a selection flag, or a set of checked choice indices. Because
 * the interface is sealed, a when over its three direct subtypes can be exhaustive.
 */
package com.tortario.qanda.schoolexam.omr.list

import com.tortario.qanda.data.schoolexam.model.SubjectiveData

sealed interface OmrObjectiveAnswerListItemModel {

    val questionNumber: Int
    val userUnknown: Boolean

    /**
     * Each with method returns a new row of the same concrete class, with one field replaced and
     * the rest copied. Callers can update either subjective kind without checking which one it is.
     */
    interface Subjective : OmrObjectiveAnswerListItemModel {

        val subjectiveData: SubjectiveData?

        fun withUserUnknown(userUnknown: Boolean): Subjective

        fun withSubjectiveData(data: SubjectiveData?): Subjective

        data class Essay(
            override val questionNumber: Int,
            override val subjectiveData: SubjectiveData?,
            override val userUnknown: Boolean,
        ) : Subjective {
            override fun withUserUnknown(userUnknown: Boolean): Subjective {
                return Essay(
                    questionNumber = questionNumber,
                    subjectiveData = subjectiveData,
                    userUnknown = userUnknown,
                )
            }

            override fun withSubjectiveData(data: SubjectiveData?): Subjective {
                return Essay(
                    questionNumber = questionNumber,
                    subjectiveData = data,
                    userUnknown = userUnknown,
                )
            }
        }

        data class ShortAnswer(
            override val questionNumber: Int,
            override val subjectiveData: SubjectiveData?,
            override val userUnknown: Boolean,
        ) : Subjective {
            override fun withUserUnknown(userUnknown: Boolean): Subjective {
                return ShortAnswer(
                    questionNumber = questionNumber,
                    subjectiveData = subjectiveData,
                    userUnknown = userUnknown,
                )
            }

            override fun withSubjectiveData(data: SubjectiveData?): Subjective {
                return ShortAnswer(
                    questionNumber = questionNumber,
                    subjectiveData = data,
                    userUnknown = userUnknown,
                )
            }
        }
    }

    data class NumberSubjective(
        override val questionNumber: Int,
        override val userUnknown: Boolean,
        val selected: Boolean,
        val inputNumber: String,
        ) : OmrObjectiveAnswerListItemModel
    data class FiveObjective(
        override val questionNumber: Int,
        override val userUnknown: Boolean,
        val checkedIndex: Set<Int>,
    ) : OmrObjectiveAnswerListItemModel
}
