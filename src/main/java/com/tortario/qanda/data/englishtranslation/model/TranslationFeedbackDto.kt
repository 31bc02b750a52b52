/*
 * Serializable wrapper for a single mutable integer feedback value.
 */
package com.tortario.qanda.data.englishtranslation.model

import kotlinx.serialization.Serializable

@Serializable
data class TranslationFeedbackDto(
    var feedback: Int,
)
