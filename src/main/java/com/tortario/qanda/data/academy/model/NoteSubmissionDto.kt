/*
 * Serializable record pairing a name with a kotlinx-datetime Instant creation time.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class NoteSubmissionDto(
    val name: String,
    val createTime: Instant,
)
