/*
 * Describes one page of a note: its option, index, optional drawing image, content, metadata,
 * origin map and timestamps.
 */
package com.tortario.qanda.domain.reviewnote.model

import kotlinx.datetime.LocalDateTime

data class NotePage(
    val name: String,
    val displayName: String?,
    val pageOption: PageOption,
    val index: Int,
    val drawingImage: Image?,
    val content: NotePageContent,
    val notePageMetadata: NotePageMetadata,
    val origins: Map<String, String>,
    val createTime: LocalDateTime,
    val updateTime: LocalDateTime
) {
    /**
     * An empty companion lets extension functions be called on the NotePage type name.
     */
    companion object
}
