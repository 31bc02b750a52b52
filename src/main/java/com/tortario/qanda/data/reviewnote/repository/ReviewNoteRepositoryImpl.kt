/*
 * Implements the review-note repository by turning each domain request into a ReviewNoteApi or
 * ImageUploadApi call and mapping the returned DTOs back to domain models. Note and page paths are
 * first parsed by ReviewNoteParams.fromPath into the numeric ids the API takes. Partial updates
 * send a full request body together with a comma-separated field list from Mask.build that names
 * the fields being changed. Every remote call is suspended on with Retrofit's await, so HTTP or
 * network failures reach the caller as exceptions. A first-run flag is kept in
 * ReviewNotePreference, and the filters map lives only in memory.
 */
package com.tortario.qanda.data.reviewnote.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import com.tortario.qanda.data.common.util.minLocalDateTime
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.data.imageupload.model.ContentUriRequestBody
import com.tortario.qanda.data.imageupload.source.remote.ImageUploadApi
import com.tortario.qanda.data.reviewnote.model.CopyExternalObjectRequestDto
import com.tortario.qanda.data.reviewnote.model.GenerateObjectUriRequestDto
import com.tortario.qanda.data.reviewnote.model.NoteDto
import com.tortario.qanda.data.reviewnote.model.NotePageContentDto
import com.tortario.qanda.data.reviewnote.model.NotePageDrawingPathDto
import com.tortario.qanda.data.reviewnote.model.NotePageMetadataDto
import com.tortario.qanda.data.reviewnote.model.NotePageRequestDto
import com.tortario.qanda.data.reviewnote.model.NotePagesDeleteRequestDto
import com.tortario.qanda.data.reviewnote.model.NotePagesTransferRequestDto
import com.tortario.qanda.data.reviewnote.model.PageOptionDto
import com.tortario.qanda.data.reviewnote.model.toImageDto
import com.tortario.qanda.data.reviewnote.model.toNote
import com.tortario.qanda.data.reviewnote.model.toNotePage
import com.tortario.qanda.data.reviewnote.model.toNotePageMetadataDto
import com.tortario.qanda.data.reviewnote.model.toNotePages
import com.tortario.qanda.data.reviewnote.source.local.ReviewNotePreference
import com.tortario.qanda.data.reviewnote.source.remote.ReviewNoteApi
import com.tortario.qanda.data.schoolexam.model.MetadataDto
import com.tortario.qanda.domain.reviewnote.model.GenerateObjectUri
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageDrawingPath
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import timber.log.Timber
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton // holds the filters that NoteFilterHandlerImpl writes and reads through two use cases
class ReviewNoteRepositoryImpl @Inject constructor(
    var context: Context,
    private val api: ReviewNoteApi,
    private val imageUploadApi: ImageUploadApi,
    private val preference: ReviewNotePreference,
) : ReviewNoteRepository {
    /**
     * A LinkedHashMap keeps entries in insertion order; because the class is a singleton, every
     * injection point shares this one map.
     */
    override var filters = LinkedHashMap<String, Any>()

    override suspend fun getNote(id: Int): Note =
        api.getNote(id).await().toNote()

    /**
     * The note id comes from the source path, while targetNote and the page names are passed
     * through unchanged in the transfer body.
     */
    override suspend fun addNotePages(path: String, targetNote: String, pages: List<String>) {
        val noteResource = ReviewNoteParams.fromPath(path)
        val request = NotePagesTransferRequestDto(targetNote, pages)
        api.transferNotePages(noteId = noteResource.noteId, body = request).await()
    }

    /**
     * contentKind is the enum constant's name, so the server receives the Kotlin identifier as
     * written; only objectUri is kept from the response.
     */
    override suspend fun copyExternalObject(
        path: String,
        uri: String,
        type: ReviewNoteRepository.ExternalObjectType
    ) : String = api.copyExternalObject(
        noteId = ReviewNoteParams.fromPath(path).noteId,
        body = CopyExternalObjectRequestDto(objectUri = uri, contentKind = type.name))
        .await()
        .objectUri

    override suspend fun saveNotePage(
        path: String,
        displayName: String,
        pageOption: PageOption,
        notePageContent: NotePageContent,
        notePageMetadata: NotePageMetadata,
        origins: Map<String, String>
    ): NotePage {
        val noteResource = ReviewNoteParams.fromPath(path)
        // The request is built field by field because domain and DTO types differ; drawingImage is
        // always sent as null when a page is created.
        val request = NotePageRequestDto(
            displayName = displayName,
            pageOption = PageOptionDto(
                pageOption.orientation.run {
                    // Maps the orientation one-to-one; the exhaustive when makes the build fail if
                    // a new domain orientation is added without a DTO counterpart.
                    when (this) {
                        PageOption.Orientation.ORIENTATION_UNSPECIFIED -> PageOptionDto.OrientationDto.ORIENTATION_UNSPECIFIED
                        PageOption.Orientation.PORTRAIT -> PageOptionDto.OrientationDto.PORTRAIT
                        PageOption.Orientation.LANDSCAPE -> PageOptionDto.OrientationDto.LANDSCAPE
                    }
                },
                pageOption.preset,
                pageOption.customPage?.let { PageOptionDto.CustomPageDto(it.width, it.height) }
            ),
            drawingImage = null,
            notePageContent = NotePageContentDto(
                answers = notePageContent.answers,
                userAnswers = notePageContent.userAnswers,
                problemImages = notePageContent.problemImages.map { it.toImageDto()},
                solutionImages = notePageContent.solutionImages.map { it.toImageDto() },
                userSolutionImages = notePageContent.userSolutionImages.map { it.toImageDto()},
                answerImages = notePageContent.answerImages.map { it.toImageDto() },
                metadata = MetadataDto(notePageContent.metadata.userUnknown),
            ),
            notePageMetadata = notePageMetadata.toNotePageMetadataDto(),
            origins = origins
        )
        return api.createNotePage(noteId = noteResource.noteId, body = request).await().toNotePage()
    }

    /**
     * The note id is read from path and the page id from pagePath, so each argument must be the
     * matching kind of resource path.
     */
    override suspend fun saveNoteItems(path: String, pagePath: String, items: ArrayList<Image>) {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        val pageId = ReviewNoteParams.fromPath(pagePath).pageId

        // The mask names only the user solution images; the empty page option, metadata and
        // origins exist just to fill the request body.
        api.updateNotePage(
            noteId, pageId,
            Mask.build(Mask.NotePage.UserSolutionImages),
            NotePageRequestDto(
                pageOption = PageOptionDto(),
                notePageContent = NotePageContentDto(
                    userSolutionImages = items.map { it.toImageDto() },
                    metadata = MetadataDto(userUnknown = false)
                ),
                notePageMetadata = NotePageMetadataDto(),
                origins = emptyMap()
            )
        ).await()
    }

    override suspend fun searchOrigins(problem: String): List<NotePage> {
        // The problem value is placed inside double quotes, giving an exact-match expression such
        // as problem == "p1".
        val filter = "problem == \"$problem\""
        // One request with pageSize 20 and no page token, so at most the first page of matches is
        // returned, without images.
        val searchOriginsResponseDto = api.searchOrigins(
            view = "EXCEPT_IMAGES",
            pageSize = 20,
            query = filter
        ).await()

        return searchOriginsResponseDto.toNotePages()
    }

    override suspend fun getNotePageList(path: String, pageSize: Int, existsImage: Boolean): List<NotePage> {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        val responseDto = api.getNotePages(
            noteId = noteId,
            pageSize = pageSize,
            view = if (existsImage) "FULL" else "BASIC"
        ).await()

        return responseDto.toNotePages()
    }

    override suspend fun updateNotePage(
        path: String,
        pagePath: String,
        metadata: NotePageMetadata
    ): NotePage {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        val notePageId = ReviewNoteParams.fromPath(pagePath).pageId
        val notePageMetadataDto = metadata.toNotePageMetadataDto()

        // The mask lists displayName and notePageMetadata, so the page's display name is set from
        // the metadata's source value.
        return api.updateNotePage(
            noteId,
            notePageId,
            Mask.build(
                Mask.NotePage.DisplayName,
                Mask.NotePage.NotePageMetaData
            ),
            NotePageRequestDto(
                displayName = notePageMetadataDto.source,
                pageOption = PageOptionDto(),
                notePageContent = NotePageContentDto(),
                notePageMetadata = notePageMetadataDto,
                origins = emptyMap()
            )
        ).await().toNotePage()
    }

    override suspend fun deleteNote(path: String) {
        val noteResource = ReviewNoteParams.fromPath(path)
        api.deleteNote(noteId = noteResource.noteId).await()
    }

    /**
     * Returns true until setNotFirst has stored false under the "first" key, including on a fresh
     * install where the key is absent.
     */
    override fun isFirst(): Boolean {
        preference.preferences.run {
            return getBoolean("first", true)
        }
    }

    /**
     * Writes false under the same "first" key that isFirst reads.
     */
    override fun setNotFirst() {
        preference.preferences.edit().run {
            putBoolean("first", false)
            commit()
            apply()
        }
    }

    /**
     * Both the stored objectUri and the signedUri from the response are returned to the caller.
     */
    override suspend fun generateObjectUri(
        path: String,
        type: ReviewNoteRepository.ExternalObjectType
    ): GenerateObjectUri = api.generateObjectUri(
        noteId = ReviewNoteParams.fromPath(path).noteId,
        body = GenerateObjectUriRequestDto(contentKind = type.name)
    ).await().run { GenerateObjectUri(objectUri, signedUri) }

    /**
     * basicView true maps to BASIC and false to FULL, the reverse of the flag in getNotePageList.
     */
    override suspend fun getNoteDrawingPaths(
        noteId: Int,
        notePageId: Int,
        basicView: Boolean
    ) : List<NotePageDrawingPath> = api.getNotePageDrawingPaths(
        noteId, notePageId, view = if (basicView) "BASIC" else "FULL"
    ).await().notePageDrawingPaths.map {
        // Missing timestamps fall back to minLocalDateTime, so the domain model never holds a null
        // time.
        NotePageDrawingPath(
            name = it.name,
            rawPath = it.rawPath,
            createTime = it.createTime?.toKotlinLocalDateTime() ?: minLocalDateTime(),
            updateTime = it.updateTime?.toKotlinLocalDateTime() ?: minLocalDateTime(),
        )
    }

    override suspend fun deleteNotePage(path: String, pagePath: String) {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        val pageId = ReviewNoteParams.fromPath(pagePath).pageId
        api.deleteNotePage(noteId, pageId).await()
    }

    /**
     * Only rawPath is in the mask; the empty name and null times exist just to complete the DTO.
     */
    override suspend fun updateNotePageDrawingPath(noteId: Int, notePageId: Int, rawPath: String) {
        api.updateNotePageDrawingPath(
            noteId,
            notePageId,
            updateMask = Mask.build(
                Mask.DrawingPath.RawPath,
            ),
            NotePageDrawingPathDto(
                name = "",
                rawPath = rawPath,
                createTime = null,
                updateTime = null,
            )
        ).await()
    }

    /**
     * All listed pages are removed in one request scoped to the note parsed from path.
     */
    override suspend fun deleteNotePages(path: String, pages: List<String>) {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        api.deleteNotePages(noteId, NotePagesDeleteRequestDto(pages)).await()
    }

    /**
     * A single request with 100 as its first argument and nulls for the rest; only the notes list
     * of that one response is mapped.
     */
    override suspend fun getNoteList(): List<Note> =
        api.getNotes(100, null, null, null).await().notes.map { it.toNote() }

    /**
     * The image's objectUri, width and height become the page's drawing image, and the mask limits
     * the change to that field.
     */
    override suspend fun addImageToPage(path: String, pagePath: String, image: Image) {
        val noteId = ReviewNoteParams.fromPath(path).noteId
        val pageId = ReviewNoteParams.fromPath(pagePath).pageId
        api.updateNotePage(
            noteId,
            pageId,
            updateMask = Mask.build(
                Mask.NotePage.DrawingImage,
            ),
            NotePageRequestDto(
                pageOption = PageOptionDto(),
                drawingImage = NotePageRequestDto.ImageRequestDto(
                    objectUri = image.objectUri,
                    width = image.width,
                    height = image.height
                ),
                notePageContent = NotePageContentDto(),
                notePageMetadata = NotePageMetadataDto(),
                origins = emptyMap()
            )
        ).await()
    }

    override suspend fun createNote(displayName: String, coverColor: String): Note =
        api.createNote(NoteDto(displayName, coverColor)).await().toNote()

    /**
     * The mask names displayName and cover.backgroundColor, so both values are sent together.
     */
    override suspend fun updateNote(path: String, displayName: String, coverColor: String): Note {
        val noteResource = ReviewNoteParams.fromPath(path)
        return api.updateNote(
            noteId = noteResource.noteId,
            updateMask = Mask.build(
                Mask.Note.DisplayName,
                Mask.Note.CoverColor,
            ),
            NoteDto(displayName = displayName, colorString = coverColor)
        ).await().toNote()
    }

    /**
     * The request body depends on the uri scheme, and the upload is only sent once a body has been
     * built.
     */
    override suspend fun uploadImage(uri: String, path: String) {
        // A bare path such as /data/x.jpg parses with a null scheme and so lands in the else
        // branch.
        val contentUri = Uri.parse(uri)
        val requestBody = when (contentUri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                // Content uris are read through the context, so the body can come from another
                // app's provider.
                ContentUriRequestBody(context, contentUri)
            }
            ContentResolver.SCHEME_FILE -> {
                // The check compares the uri path against the app data directory path and only
                // leads to the call below; the upload goes ahead either way.
                if (!(contentUri.path ?: "").startsWith(ContextCompat.getDataDir(context)?.absolutePath ?: "")) {
                    Timber.d("Upload image not internal storage - $contentUri")
                }

                // toFile is reached only for the file scheme here, which it requires.
                val file = contentUri.toFile()

                // The media type is always image/jpeg whatever the file actually holds.
                file.asRequestBody("image/jpeg".toMediaType())
            }
            else -> {
                Timber.d("Image upload error. uri - $contentUri")
                // error throws IllegalStateException, so an unsupported scheme such as http stops
                // the upload before any request is made.
                error("Unsupported uri scheme: $contentUri")
            }
        }
        imageUploadApi.upload(path, requestBody).await()
    }

    /**
     * Each object carries the server-side field path for one updatable field; grouping by Note,
     * NotePage and DrawingPath keeps masks for one resource type apart.
     */
    sealed class Mask(val path: String) {
        sealed class Note(path: String) : Mask(path) {
            object DisplayName : Note(path = "displayName")
            object CoverColor : Note(path = "cover.backgroundColor")
        }

        sealed class NotePage(path: String) : Mask(path) {
            object DisplayName : NotePage(path = "displayName")

            object NotePageMetaData : NotePage(path = "notePageMetadata")

            object DrawingImage : NotePage(path = "drawingImage")

            object UserSolutionImages : NotePage(path = "notePageContent.userSolutionImages")
        }

        /**
         * Every DrawingPath mask shares the single path rawPath, so RawPath needs no argument.
         */
        sealed class DrawingPath : Mask(path = "rawPath") {
            object RawPath : DrawingPath()
        }

        companion object {
            // Joins the field paths of the given masks into a comma-separated update mask
            fun build(vararg mask: Mask) = if (mask.size == 1) {
                mask.first().path
            } else {
                mask.toList().joinToString(",") { it.path }
            }
        }
    }
}
