package com.tortario.qanda.data.reviewnote.model

import bu.d_2

import kotlinx.serialization.Serializable

/**
 * Decoding requires all four fields; createTime and updateTime may be null.
 */
@Serializable
data class NotePageDrawingPathDto(
    val name: String,
    val rawPath: String,
    val createTime: d_2?,
    val updateTime: d_2?,
)
