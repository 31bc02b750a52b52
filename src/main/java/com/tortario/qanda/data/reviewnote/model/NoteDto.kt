/*
 * Serializable note record holding a cover, a page count, optional per-platform initial page
 * counts and optional timestamps, decoded with kotlinx.serialization.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class NoteDto(
    val name: String,
    val displayName: String,
    val cover: CoverDto,
    val notePageCount: Int,
    val initPageCount: InitPageCount?,
    val createTime: Instant?,
    val updateTime: Instant?
) {
    @Serializable
    data class InitPageCount(
        val androidInitPageCount: Int,
        val iosInitPageCount: Int
    )

    /**
     * Builds a note from display name and cover color, with page count zero and the remaining
     * fields left null.
     */
    constructor(displayName: String, colorString: String) : this("", displayName, CoverDto(colorString), 0, null, null, null)
}
