/*
 * Pairs a submission's name with its creation time as an immutable value.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.LocalDateTime

data class NoteSubmission(
    val name: String,
    val createTime: LocalDateTime,
)
