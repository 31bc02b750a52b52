/*
 * Models the user's own answer as a choice, an image URI or integer text, each nullable and each
 * carrying an unknown flag.
 */
package com.tortario.qanda.schoolexam.answer.model

sealed class MyAnswer {
    data class MultipleChoice(
        val number: String?,
        val userUnknown: Boolean,
    ) : MyAnswer() {
        override fun isUserUnknown(): Boolean = userUnknown
    }

    data class Subjective(
        val imageUri: String?,
        val userUnknown: Boolean,
    ) : MyAnswer() {
        override fun isUserUnknown(): Boolean = userUnknown
    }

    data class IntegerSubjective(
        val number: String?,
        val userUnknown: Boolean,
    ) : MyAnswer() {
        override fun isUserUnknown(): Boolean = userUnknown
    }

    /**
     * Returns the number or image URI, turning null into an empty string.
     */
    fun numberOrEmpty(): String = when (this) {
        is MultipleChoice -> number.orEmpty()
        is Subjective -> imageUri.orEmpty()
        is IntegerSubjective -> number.orEmpty()
    }

    /**
     * All three subclasses override this, so the false default is never returned for them.
     */
    open fun isUserUnknown(): Boolean = false
}
