package com.tortario.timer.domain.entity.wrapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of the study record request: the day asked for, as yyyy-MM-dd.
 */
@Serializable
data class StudyRecordRequestWrapper(
    @SerialName("requested_date")
    val requestedDate: String
)
