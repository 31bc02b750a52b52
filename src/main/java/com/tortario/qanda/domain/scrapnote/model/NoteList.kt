package com.tortario.qanda.domain.scrapnote.model

class NoteList {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NoteList
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "NoteList(page=0, size=0, contents=null, next=false)"

    data class NoteContent(
        val id: Long,
        val title: String,
        val noteCover: NoteCover
    )
    data class NoteCover(
        val id: Long,
        val theme: String,
        val imageUrl: String,
        val backgroundUrl: String?
    )
}
