/*
 * Serializable body carrying a single hidden flag, encoded under its property name.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateStudyCardHiddenRequest(
    val hidden: Boolean,
)
