/*
 * Wraps one feedback integer in a var property, so it can be changed in place.
 */
package com.tortario.qanda.domain.englishtranslation.model

data class TranslationFeedback(
    var feedback: Int
)
