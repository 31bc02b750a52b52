package com.tortario.qanda.domain.reviewnote.repository

import com.tortario.qanda.domain.reviewnote.model.GenerateObjectUri
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption
import kotlinx.serialization.Serializable

interface ReviewNoteRepository {
    /**
     * Declared as LinkedHashMap, so iteration follows insertion order. Because of the star
     * projection, callers can read keys and values only as Any? and cannot put typed entries
     * through this reference.
     */
    val filters: LinkedHashMap<*, *>
    suspend fun getNoteList(): List<Note>
    suspend fun getNote(noteId: Int): Note
    fun clearLocalCache()
    fun isSyncPending(): Boolean
    suspend fun deleteNote(name: String)
    suspend fun fetchNote(name: String, displayName: String): Note
    suspend fun createNote(noteId: String, title: String, cover: String): Note
    suspend fun updateNotePage(
        notePageName: String,
        noteName: String,
        updateMask: NotePageMetadata,
    ): NotePage
    suspend fun deleteNotePage(pageIndex: Int, noteId: Int, notePageId: String)
    suspend fun getNoteHistory(noteName: String): List<*>
    suspend fun getNotePageList(noteId: Int, page: Int, forceRefresh: Boolean): List<NotePage>
    suspend fun createNotePage(
        noteName: String,
        notePageId: String,
        option: PageOption,
        attachment: NotePageContent,
        displayName: NotePageMetadata,
        filters: Map<*, *>,
    )
    suspend fun getExternalObjectUrl(
        noteId: String,
        notePageId: String,
        externalObjectType: ExternalObjectType,
    ): String


    suspend fun updateNoteTitle(
        noteName: String,
        title: String
    )

    suspend fun reorderPages(noteId: String, pageNames: List<String>)
    suspend fun addNotePages(noteName: String, noteDisplayName: String, notePageDisplayNames: List<String>)
    suspend fun searchNotePages(query: String, page: Int, forceRefresh: Boolean): List<NotePage>

    /**
     * The result is typed Any, so callers must cast it. The element type of body is not checked at
     * compile time.
     */
    suspend fun saveNoteItems(questionId: String, answerId: String, body: ArrayList<*>):
            Any

    suspend fun generateObjectUri(noteName: String, objectType: ExternalObjectType): GenerateObjectUri

    suspend fun addImageToPage(
        noteId: String,
        notePageId: String,
        image: Image,
    )

    suspend fun fetchNoteContents(noteId: String, notePageId: String): Any

    @Serializable
    enum class ExternalObjectType {
        PROBLEM,
        SOLUTION,
        USER_SOLUTION,
        ANSWER,
        USER_DRAWING,
    }

}
