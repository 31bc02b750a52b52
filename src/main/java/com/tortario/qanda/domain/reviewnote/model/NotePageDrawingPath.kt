/*
 * Pairs a named drawing with its raw path string and its creation and last-update times.
 */
package com.tortario.qanda.domain.reviewnote.model

import kotlinx.datetime.LocalDateTime

data class NotePageDrawingPath(
    val name: String,
    val rawPath: String,
    val createTime: LocalDateTime,
    val updateTime: LocalDateTime
)
