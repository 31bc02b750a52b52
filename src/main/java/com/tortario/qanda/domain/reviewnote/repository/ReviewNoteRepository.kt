package com.tortario.qanda.domain.reviewnote.repository

import com.tortario.qanda.domain.reviewnote.model.GenerateObjectUri
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageDrawingPath
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption
import kotlinx.serialization.Serializable

/**
 * The review note service (notes, their pages, drawings and uploaded objects). Paths are the
 * resource names "notes/{id}" and "notes/{id}/pages/{id}"; members follow ReviewNoteRepositoryImpl.
 */
interface ReviewNoteRepository {
    /**
     * Declared as LinkedHashMap, so iteration follows insertion order.
     */
    var filters: LinkedHashMap<String, Any>
    suspend fun getNoteList(): List<Note>
    suspend fun getNote(id: Int): Note

    /**
     * True until setNotFirst is called: the user has not used the review note yet.
     */
    fun isFirst(): Boolean
    fun setNotFirst()
    suspend fun deleteNote(path: String)
    suspend fun createNote(displayName: String, coverColor: String): Note
    suspend fun updateNote(path: String, displayName: String, coverColor: String): Note
    suspend fun updateNotePage(
        path: String,
        pagePath: String,
        metadata: NotePageMetadata,
    ): NotePage
    suspend fun updateNotePageDrawingPath(noteId: Int, notePageId: Int, rawPath: String)
    suspend fun searchOrigins(problem: String): List<NotePage>
    suspend fun getNoteDrawingPaths(noteId: Int, notePageId: Int, basicView: Boolean): List<NotePageDrawingPath>
    suspend fun saveNotePage(
        path: String,
        displayName: String,
        pageOption: PageOption,
        notePageContent: NotePageContent,
        notePageMetadata: NotePageMetadata,
        origins: Map<String, String>,
    ): NotePage
    suspend fun copyExternalObject(
        path: String,
        uri: String,
        type: ExternalObjectType,
    ): String

    suspend fun deleteNotePage(path: String, pagePath: String)
    suspend fun deleteNotePages(path: String, pages: List<String>)

    /**
     * Moves the pages of the note at path into targetNote.
     */
    suspend fun addNotePages(path: String, targetNote: String, pages: List<String>)
    suspend fun getNotePageList(path: String, pageSize: Int, existsImage: Boolean): List<NotePage>

    /**
     * Replaces the page's user solution images with items.
     */
    suspend fun saveNoteItems(path: String, pagePath: String, items: ArrayList<Image>)

    suspend fun generateObjectUri(path: String, type: ExternalObjectType): GenerateObjectUri

    suspend fun addImageToPage(
        path: String,
        pagePath: String,
        image: Image,
    )

    /**
     * Uploads the image at the local uri (content or file) to the signed upload path.
     */
    suspend fun uploadImage(uri: String, path: String)

    @Serializable
    enum class ExternalObjectType {
        PROBLEM,
        SOLUTION,
        USER_SOLUTION,
        ANSWER,
        USER_DRAWING,
    }

}
