/*
 * Serializable drawing path record: a name, a raw path string, and nullable create and update
 * instants.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.datetime.Instant

import kotlinx.serialization.Serializable

@Serializable
data class NotePageDrawingPathDto(
    val name: String,
    val rawPath: String,
    val createTime: Instant?,
    val updateTime: Instant?,
)
