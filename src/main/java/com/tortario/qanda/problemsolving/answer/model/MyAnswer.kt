/*
 * Models a user's answer as one of three kinds, each with an optional value and a flag for the
 * user marking it unknown. getAnswerText turns any kind into a string, giving an empty string when
 * the value is null.
 */
package com.tortario.qanda.problemsolving.answer.model

sealed class MyAnswer {
    data class MultipleChoice(val number: String?, val userUnknown: Boolean) : MyAnswer() {
        override fun isUserUnknown(): Boolean {
            return userUnknown
        }
    }

    data class Subjective(val imageUri: String?, val userUnknown: Boolean) : MyAnswer() {
        override fun isUserUnknown(): Boolean {
            return userUnknown
        }
    }

    data class IntegerSubjective(val number: String?, val userUnknown: Boolean) : MyAnswer() {
        override fun isUserUnknown(): Boolean {
            return userUnknown
        }
    }

    open fun isUserUnknown(): Boolean {
        return false
    }

    /**
     * The when needs no else branch because the class is sealed; Subjective yields its image URI
     * rather than a number.
     */
    fun getAnswerText(): String {
        return when (this) {
            is MultipleChoice -> {
                number ?: ""
            }
            is Subjective -> {
                imageUri ?: ""
            }
            is IntegerSubjective -> {
                number ?: ""
            }
        }
    }
}
