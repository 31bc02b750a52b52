/*
 * Holds one page of notes, each with its id, title and cover; contents defaults to null, not an
 * empty list.
 */
package com.tortario.qanda.domain.reviewNote.model

data class NoteList (
    val page: Int = 0,
    val size: Int = 0,
    val contents: List<NoteContent>? = null,
    val next: Boolean = false
) {
    data class NoteContent (
        val id: Long,
        val title: String,
        val noteCover: NoteCover
        )

    /**
     * backgroundUrl is the only nullable cover field.
     */
    data class NoteCover (
        val id: Long,
        val theme: String,
        val imageUrl: String,
        val backgroundUrl: String?
    )
}
