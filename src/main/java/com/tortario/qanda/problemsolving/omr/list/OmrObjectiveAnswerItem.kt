/*
 * Models the rows of an OMR answer list as a sealed hierarchy, so every row carries a problem
 * name, a question number and a userUnknown flag. Five-choice rows keep a set of checked indices.
 * Number-input rows keep the typed text and a selected flag that defaults to false.
 */
package com.tortario.qanda.problemsolving.omr.list

import com.tortario.qanda.data.schoolexam.model.SubjectiveData

sealed interface OmrObjectiveAnswerItem {
    val problemName: String
    val questionNumber: Int
    val userUnknown: Boolean

    data class FiveObjective(
        override val problemName: String,
        override val questionNumber: Int,
        override val userUnknown: Boolean,
        val checkedIndex: Set<Int>
    ) : OmrObjectiveAnswerItem

    data class NumberSubjective(
        override val problemName: String,
        override val questionNumber: Int,
        override val userUnknown: Boolean,
        val selected: Boolean = false,
        val inputNumber: String
    ) : OmrObjectiveAnswerItem

    /**
     * Short-answer and essay rows hold nullable SubjectiveData. Callers can change either field
     * through these methods without knowing which subtype they hold.
     */
    sealed interface Subjective : OmrObjectiveAnswerItem {
        val subjectiveData: SubjectiveData?

        fun withUserUnknown(userUnknown: Boolean): Subjective
        fun withSubjectiveData(data: SubjectiveData?): Subjective

        data class ShortAnswer(
            override val problemName: String,
            override val questionNumber: Int,
            override val subjectiveData: SubjectiveData?,
            override val userUnknown: Boolean
        ) : Subjective {
            /**
             * copy keeps the concrete subtype and all other fields, so a ShortAnswer stays a
             * ShortAnswer.
             */
            override fun withUserUnknown(userUnknown: Boolean): Subjective =
                copy(userUnknown = userUnknown)

            override fun withSubjectiveData(data: SubjectiveData?): Subjective =
                copy(subjectiveData = data)
        }

        data class Essay(
            override val problemName: String,
            override val questionNumber: Int,
            override val subjectiveData: SubjectiveData?,
            override val userUnknown: Boolean
        ) : Subjective {
            /**
             * Same contract as ShortAnswer: the result is still an Essay.
             */
            override fun withUserUnknown(userUnknown: Boolean): Subjective =
                copy(userUnknown = userUnknown)

            override fun withSubjectiveData(data: SubjectiveData?): Subjective =
                copy(subjectiveData = data)
        }
    }
}
