/*
 * Describes a note's names, a cover holding a background colour string, its page counts, and its
 * creation and update times.
 */
package com.tortario.qanda.domain.reviewnote.model

import kotlinx.datetime.LocalDateTime

data class Note(
    val name: String,
    val displayName: String,
    val cover: Cover,
    val notePageCount: Int,
    val initPageCount: Int,
    val createTime: LocalDateTime,
    val updateTime: LocalDateTime
) {
    data class Cover(
        val backgroundColor: String
    )
}
