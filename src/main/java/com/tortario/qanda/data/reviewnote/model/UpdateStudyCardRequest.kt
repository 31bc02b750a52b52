/*
 * Serializable body holding two nullable lists of ids, renamed so that reviewIds encodes as review
 * and hiddenIds as hidden.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateStudyCardRequest(
    @SerialName("review")
    val reviewIds: List<Long>?,
    @SerialName("hidden")
    val hiddenIds: List<Long>?,
)
