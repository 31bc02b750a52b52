/*
 * Serializable category with mutable fields, where only key may be null.
 */
package com.tortario.qanda.domain.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackCategory(
    var id: Int,
    var key: String?,
    var title: String,
)
