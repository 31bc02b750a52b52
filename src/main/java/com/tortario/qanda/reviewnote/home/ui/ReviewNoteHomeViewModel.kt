/*
 * Drives a review-note home screen. It loads the notes and the pages of one selected note,
 * creates, renames and deletes notes, moves and deletes pages, and adds a page built from chosen
 * images. Each action launches a coroutine in viewModelScope, calls a use case and reports the
 * result through state flows (notes, pages, popup, loading) or through one-shot shared flows
 * (toasts and screen events). Fetched notes are kept in a local list, and only a prefix of it,
 * sized by a saved offset, is published. Fetched pages are cached per note name, so a filter
 * change can be reapplied without a request. Page and note edits act on the saved selected note
 * name, which loadPages sets only on success, so pages must be loaded before they can be changed.
 */
package com.tortario.qanda.reviewnote.home.ui

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.StringResourcesProvider
import com.tortario.qanda.baseapp.util.adjustSize
import com.tortario.qanda.baseapp.util.imageSize
import com.tortario.qanda.baseapp.util.getRealScreenSize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.core.app.property
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.data.reviewnote.model.NoteErrorResponse
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.usecase.CreateNotePageUseCase
import com.tortario.qanda.domain.reviewnote.usecase.CreateNoteUseCase
import com.tortario.qanda.domain.reviewnote.usecase.DeleteNotePagesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.DeleteNoteUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetDrawingDataUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNotePageListUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNotesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.TransferNotePagesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UpdateNoteUseCase
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.NoteFilterable
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModel
import com.tortario.qanda.reviewnote.common.model.NotePageUiModels
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.model.NoteUiModels
import com.tortario.qanda.reviewnote.common.model.SelectedNoteUiModel
import com.tortario.qanda.reviewnote.common.model.Subject
import com.tortario.qanda.reviewnote.common.model.ToastState
import com.tortario.qanda.reviewnote.common.model.TooLargeImageSizeException
import com.tortario.qanda.reviewnote.common.model.UiState
import com.tortario.qanda.reviewnote.common.model.toNotePageUiModel
import com.tortario.qanda.reviewnote.common.model.toNoteUiModel
import com.tortario.qanda.reviewnote.common.ui.NoteFilterHandler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.max

/**
 * Filter handling is delegated to the injected NoteFilterHandler. Only updateFilters and
 * filterPages are overridden, so every other interface member, such as getFilters, goes straight
 * to the handler.
 */
@HiltViewModel
class ReviewNoteHomeViewModel @Inject constructor(
    private val context: Context,
    private val createNoteUseCase: CreateNoteUseCase,
    private val createNotePageUseCase: CreateNotePageUseCase,
    private val updateNoteUseCase: UpdateNoteUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val getNotesUseCase: GetNotesUseCase,
    private val deleteNotePagesUseCase: DeleteNotePagesUseCase,
    private val getNotePageListUseCase: GetNotePageListUseCase,
    private val getDrawingDataUseCase: GetDrawingDataUseCase,
    private val transferNotePagesUseCase: TransferNotePagesUseCase,
    private val filterHandler: NoteFilterHandler,
    private val stringResourcesProvider: StringResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    NoteFilterHandler by filterHandler {
    /**
     * Holds the published notes. The boolean second argument of Success is set true by showLoading
     * while a reload runs over data already shown, and false once a result arrives.
     */
    val notesState = MutableStateFlow<UiState<NoteUiModels>>(UiState.Loading)
    /**
     * Holds the selected note with its filtered pages. Both loadPages and updateFilters rebuild
     * it.
     */
    val pagesState = MutableStateFlow<UiState<NotePageUiModels>>(UiState.Loading)
    val popupState = MutableStateFlow<NoteHomePopupState>(NoteHomePopupState.None)

    /**
     * One-shot events that update emits from launched coroutines.
     */
    val toastEvents = MutableSharedFlow<ToastState>()
    val moveEvents = MutableSharedFlow<Unit>()
    val deleteEvents = MutableSharedFlow<List<SelectedImage>>()

    /**
     * Images chosen for a new page. openCrop reads from it, removeGalleryImage drops an entry by
     * index, and a created page clears it.
     */
    val selectedPages = MutableStateFlow<List<SelectedImage>>(emptyList())
    val pendingPages = arrayListOf<SelectedImage>()

    /**
     * Asks the screen to open a given page of a note. selectPage sends it, and so does the
     * creation of a page.
     */
    val selectedNoteEvents = MutableSharedFlow<SelectedNoteUiModel>()

    val loadingState = MutableStateFlow(false)

    /**
     * Every note from the last full fetch, in fetch order. notesState publishes only its first
     * offset entries.
     */
    private val notes = arrayListOf<NoteUiModel>()
    /**
     * Unfiltered page models keyed by note name. loadPages writes them, and updateFilters reads
     * them to refilter without fetching.
     */
    private val pageMap = mutableMapOf<String, List<NotePageUiModel>>()
    /**
     * Both values are read and written through savedStateHandle rather than held only in this
     * object.
     */
    private var selectedNoteName by savedStateHandle.property("")
    /**
     * Number of notes to publish. It grows by 10 with each load-more and is kept across full
     * reloads; see updateNotes.
     */
    private var offset by savedStateHandle.property(0)

    /**
     * Makes concurrent loadPages calls run their fetch-and-publish one after another, so two loads
     * never write pageMap and pagesState at once.
     */
    private val mutex = Mutex()

    // A state flow is set directly; a shared flow is emitted to from a new coroutine.
    @Suppress("UNCHECKED_CAST")
    fun <T> update(flow: Flow<T>, value: T) {
        // A Flow of any other type is ignored without an error.
        if (flow is MutableStateFlow<*>) {
            (flow as MutableStateFlow<T>).value = value
        } else if (flow is MutableSharedFlow<*>) {
            // With no collector active, the emitted value is simply not delivered, because these
            // shared flows are created without replay.
            viewModelScope.launchCoroutine {
                (flow as MutableSharedFlow<T>).emit(value)
            }
        }
    }

    // Keeps the current data while reloading, otherwise shows the loading state.
    private fun showLoading(state: MutableStateFlow<out UiState<*>>) {
        state.value.getOrNull()?.let {
            update(state, UiState.Success(it, true))
        } ?: update(state, UiState.Loading)
    }

    private fun hideLoading(state: MutableStateFlow<out UiState<*>>) {
        // Without current data, this publishes a Success with null data rather than Loading, which
        // ends the loading state with nothing to show.
        state.value.getOrNull()?.let {
            update(state, UiState.Success(it, false))
        } ?: update(state, UiState.Success(null, false))
    }

    override fun updateFilters(
        noteName: String,
        filters: Set<NoteFilter>,
    ) {
        // Both loadingState updates set the value directly, so the flag is raised and lowered
        // around the synchronous refilter before this call returns.
        update(loadingState, true)
        filterHandler.updateFilters(noteName, filters)

        // Only a Success that already holds a note is refiltered. Otherwise only the handler's
        // stored filters change.
        pagesState.value.getOrNull()?.let { s ->
            s.note?.let { m ->
                val pages = pageMap[m.name] ?: persistentListOf()
                // The cached unfiltered pages are filtered by the new set. The third
                // NotePageUiModels argument tells whether the note has any pages at all, so a
                // filter that hides everything can be told apart from an empty note.
                val m1 = filterPages(pages, filters).toImmutableList()
                update(
                    pagesState,
                    UiState.Success(
                        NotePageUiModels(m, m1, pages.isNotEmpty()),
                        false,
                    ),
                )
            }
        }

        update(loadingState, false)
    }

    override fun <T : NoteFilterable> filterPages(
        pages: List<T>,
        filters: Set<NoteFilter>,
    ): List<T> = filterHandler.filterPages(pages, filters)

    fun loadNotes(shouldAddMore: Boolean) {
        viewModelScope.launchCoroutine {
            showLoading(notesState)
            // Stays empty on load-more, where updateNotes ignores this list and reuses the cached
            // notes.
            var fetchedNotes: List<Note> = emptyList()
            // When loading more, the notes already fetched are reused.
            if (!shouldAddMore || notes.isEmpty()) {
                // A full reload, or a load-more with nothing cached, fetches the list with no
                // paging arguments. Paging happens only locally, in updateNotes.
                getNotesUseCase()
                    .onSuccess { fetchedNotes = it }
                    .onFailure {
                        update(notesState, UiState.Error)
                        Timber.d(it)
                        // Returning here skips updateNotes, so notes and offset keep their earlier
                        // values after a failed fetch.
                        return@launchCoroutine
                    }
            }
            // The saved selection is passed on unchanged as the published selected name.
            updateNotes(selectedNoteName, fetchedNotes, shouldAddMore)
        }
    }

    fun loadPages(noteName: String) {
        viewModelScope.launchCoroutine {
            showLoading(pagesState)
            // The note must already be in the cached notes, so notes have to be loaded first. Its
            // pageCount sizes both requests.
            findNote(noteName)?.let { note ->
                val noteId = ReviewNoteParams.fromPath(noteName).noteId
                // coroutineScope runs the two async requests in parallel. getOrThrow turns a
                // failed Result into an exception thrown from its async block.
                coroutineScope {
                    mutex.withLock {
                        runCatching {
                            val pageList =
                                async {
                                    getNotePageListUseCase.getNotePageList(noteName, note.pageCount, false).getOrThrow()
                                }
                            val drawingData =
                                async {
                                    getDrawingDataUseCase.getDrawingData(noteId, note.pageCount, false).getOrThrow()
                                }
                            awaitPair(pageList, drawingData)
                        }.onSuccess { (pages, drawingPaths) ->
                            val pageUiModels =
                                pages.map { page ->
                                    val pageId = ReviewNoteParams.fromPath(page.name).pageId
                                    // A drawing is matched to a page by the pageId parsed from
                                    // both paths. With no match, the flag given to
                                    // toNotePageUiModel is false. With a match, it is true only
                                    // when the drawing's createTime equals its updateTime.
                                    val drawingPath =
                                        drawingPaths.firstOrNull {
                                            ReviewNoteParams.fromPath(it.name).pageId == pageId
                                        }
                                    page.toNotePageUiModel(
                                        drawingPath?.let { it.createTime == it.updateTime } ?: false,
                                    )
                                }
                            // The unfiltered list is cached before filtering, so later filter
                            // changes start from all pages.
                            pageMap[noteName] = pageUiModels
                            val filteredPages =
                                filterPages(pageUiModels, getFilters()[noteName] ?: emptySet()).toImmutableList()
                            update(
                                pagesState,
                                UiState.Success(
                                    NotePageUiModels(note, filteredPages, pageUiModels.isNotEmpty()),
                                    false,
                                ),
                            )
                            // The selection changes only after a successful load, so a failed load
                            // keeps the earlier note as the target of page and note edits.
                            selectedNoteName = noteName
                        }.onFailure {
                            update(pagesState, UiState.Error)
                            Timber.d(it)
                        }
                    }
                }
            // A note that is not among the loaded notes ends the loading: the pages shown stay, or,
            // with none shown yet, the panel's error view (a Success without data has no pages).
            } ?: if (pagesState.value.getOrNull() != null) hideLoading(pagesState) else update(pagesState, UiState.Error)
        }
    }

    fun createNote(
        name: String,
        coverType: Int,
    ) {
        viewModelScope.launchCoroutine {
            update(loadingState, true)
            // The use case takes the cover type before the name, the reverse of this method's
            // parameter order.
            createNoteUseCase(coverType, name)
                .onSuccess { createdNotes ->
                    updateNotes(createdNotes.first().name, createdNotes, false)
                    update(popupState, NoteHomePopupState.None)
                }
                .onFailure { throwable ->
                    Timber.d(throwable)
                    // Reasons are read from the decoded HTTP error body. Any other failure, or a
                    // body that cannot be decoded, gives null and falls to the last branch.
                    val reasons = throwable.toNoteErrorResponse()?.details?.map { it.reason }
                    val messageRes =
                        when {
                            // The note count limit is checked before the page count limit, so a
                            // response listing both shows the first message. Each value is a
                            // string resource id.
                            reasons?.contains(NoteErrorResponse.Reason.MAX_NOTE_COUNT_EXCEEDED) == true -> 2132019116
                            reasons?.contains(NoteErrorResponse.Reason.MAX_NOTE_PAGE_COUNT_EXCEEDED) == true -> 2132019118
                            else -> 2132019172
                        }
                    update(toastEvents, ToastState.Show(stringResourcesProvider.getString(messageRes)))
                }
            update(loadingState, false)
        }
    }

    fun updateNote(
        name: String,
        coverType: Int,
    ) {
        viewModelScope.launchCoroutine {
            update(loadingState, true)
            // The rename targets the saved selected note, not a name passed in.
            updateNoteUseCase(coverType, selectedNoteName, name)
                .onSuccess { updatedNotes ->
                    updateNotes("", updatedNotes, false)
                    val note = notes.firstOrNull { it.name == selectedNoteName }
                    val pageModels = pagesState.value.getOrNull()
                    if (note != null && pageModels != null) {
                        // Only the note inside the page state is swapped; its shown pages stay as
                        // they were.
                        update(pagesState, UiState.Success(pageModels.copy(note = note), false))
                    }
                    update(popupState, NoteHomePopupState.None)
                }
                .onFailure {
                    Timber.d(it)
                    update(toastEvents, ToastState.Show(stringResourcesProvider.getString(2132019124)))
                }
            update(loadingState, false)
        }
    }

    fun deleteNote() {
        viewModelScope.launchCoroutine {
            showLoading(notesState)
            // Example: with notes A, B and C and C selected, the index is 2, the last position, so
            // B is chosen. With A selected, the index is 0 and B follows. With a single note, the
            // selection becomes empty.
            val index = notes.indexOfFirst { it.name == selectedNoteName }
            // The note next to the deleted one becomes selected.
            val nextNoteName =
                when {
                    notes.size == 1 -> ""
                    index == notes.size - 1 -> notes[index - 1].name
                    else -> notes[index + 1].name
                }
            // On success, the refreshed list replaces the cached notes and the neighbour becomes
            // the published selection. On failure, a toast is shown and the loading flag is
            // cleared over the old data.
            deleteNoteUseCase.deleteNote(selectedNoteName)
                .onSuccess { updateNotes(nextNoteName, it, false) }
                .onFailure {
                    Timber.d(it)
                    update(toastEvents, ToastState.Show(stringResourcesProvider.getString(2132019124)))
                    hideLoading(notesState)
                }
        }
    }

    fun movePages(
        targetNoteName: String,
        pageIds: List<String>,
    ) {
        viewModelScope.launchCoroutine {
            showLoading(pagesState)
            // Pages move from the saved selected note to targetNoteName. On success only the notes
            // list is reloaded; this call does not refetch pagesState.
            transferNotePagesUseCase(selectedNoteName, targetNoteName, pageIds)
                .onSuccess { loadNotes(false) }
                .onFailure { throwable ->
                    Timber.d(throwable)
                    val reasons = throwable.toNoteErrorResponse()?.details?.map { it.reason }
                    val messageRes =
                        if (reasons?.contains(NoteErrorResponse.Reason.MAX_NOTE_PAGE_COUNT_EXCEEDED) == true) {
                            2132019164
                        } else {
                            2132019124
                        }
                    update(toastEvents, ToastState.Show(stringResourcesProvider.getString(messageRes)))
                    hideLoading(pagesState)
                }
        }
    }

    fun deletePages(pageIds: List<String>) {
        viewModelScope.launchCoroutine {
            showLoading(pagesState)
            // Follows the same flow as movePages: a full notes reload on success, and a toast plus
            // hideLoading on failure.
            deleteNotePagesUseCase(selectedNoteName, pageIds)
                .onSuccess { loadNotes(false) }
                .onFailure {
                    Timber.d(it)
                    update(toastEvents, ToastState.Show(stringResourcesProvider.getString(2132019124)))
                    hideLoading(pagesState)
                }
        }
    }

    fun updatePopupState(state: NoteHomePopupState) {
        viewModelScope.launchCoroutine {
            update(popupState, state)
        }
    }

    fun createNotePage(
        imageUris: List<String>,
        grading: Grading,
        subject: Subject?,
    ) {
        // The loading flag is set before the coroutine is launched, so it is already true when
        // this call returns.
        update(loadingState, true)
        viewModelScope.launchCoroutine {
            runCatching {
                // The size check runs before any image is read, so one oversized file fails the
                // whole batch with TooLargeImageSizeException.
                if (hasTooLargeImage(imageUris)) throw TooLargeImageSizeException()
                val images =
                    imageUris.map {
                        // Each Image gets its uri, an empty second value, and the dimensions read
                        // from that uri.
                        val size = Uri.parse(it).imageSize
                        Image(it, "", size.width, size.height)
                    }
                // The page size comes from the images' scaled heights; see calculateImagesSize.
                val size = calculateImagesSize(images)
                createNotePageUseCase(
                    selectedNoteName,
                    ArrayList(images),
                    size.width,
                    size.height,
                    when (grading) {
                        Grading.CORRECT -> NotePageMetadata.GradingResult.CORRECT
                        Grading.WRONG -> NotePageMetadata.GradingResult.INCORRECT
                    },
                    when (subject) {
                        Subject.MATH -> NotePageMetadata.SubjectCode.MATH
                        Subject.ENGLISH -> NotePageMetadata.SubjectCode.ENGLISH
                        Subject.KOREAN -> NotePageMetadata.SubjectCode.KOREAN
                        Subject.SCIENCE -> NotePageMetadata.SubjectCode.SCIENCE
                        Subject.SOCIAL -> NotePageMetadata.SubjectCode.SOCIAL_STUDIES
                        else -> null
                    },
                ).getOrThrow()
            }.onSuccess { page ->
                update(popupState, NoteHomePopupState.None)
                // Cleared so the next page starts with no chosen images.
                update(selectedPages, emptyList())
                // The cached note was loaded before the new page existed, so its pageCount is
                // raised by one for the event. page.index from the response says which page to
                // open.
                findNote(selectedNoteName)?.let {
                    update(
                        selectedNoteEvents,
                        SelectedNoteUiModel(it.name, it.pageCount + 1, page.index),
                    )
                }
            }.onFailure { throwable ->
                val messageRes = if (throwable is TooLargeImageSizeException) 2132019160 else 2132019124
                // An oversized image gets its own message. Any other failure, including a null
                // dimension caught in calculateImagesSize, uses the generic one.
                update(toastEvents, ToastState.Show(stringResourcesProvider.getString(messageRes)))
            }
            update(loadingState, false)
        }
    }

    /**
     * A linear search by full name. It returns null when notes are not loaded or the list has no
     * such note.
     */
    private fun findNote(noteName: String): NoteUiModel? = notes.find { it.name == noteName }

    // The JVM name differs from the private property's getter (selectedNoteName), which has this one.
    @JvmName("currentSelectedNoteName")
    fun getSelectedNoteName(): String = selectedNoteName

    // The page creation dialog's image row: add opens the gallery (the fragment answers moveEvents), a tap crops
    // that image (deleteEvents), and delete takes it out of the selection.
    fun openGallery() {
        // moveEvents carries no data; each call signals one request.
        update(moveEvents, Unit)
    }

    fun openCrop(index: Int) {
        // An index outside the selection does nothing.
        selectedPages.value.getOrNull(index)?.let { update(deleteEvents, listOf(it)) }
    }

    fun removeGalleryImage(index: Int) {
        update(selectedPages, selectedPages.value.filterIndexed { i, _ -> i != index })
    }

    /**
     * Returns every cached note, not only the prefix that notesState publishes.
     */
    fun getAllNotes(): ImmutableList<NoteUiModel> = notes.toImmutableList()

    // Opens the page at this position of the shown (filtered) pages of the selected note.
    fun selectPage(position: Int) {
        // Nothing happens when the page state holds no data or the position lies outside the shown
        // pages.
        val models = pagesState.value.getOrNull() ?: return
        val page = models.pages.getOrNull(position) ?: return
        update(selectedNoteEvents, SelectedNoteUiModel(models.note.name, models.note.pageCount, page.index))
    }

    // Pages can move only when some are chosen and another note exists to take them.
    fun checkPageMovable(noteName: String, count: Int): Boolean = count > 0 && notes.any { it.name != noteName }

    /**
     * When shouldAddMore is true, the given list is ignored and the cached notes are paged
     * further. Otherwise the list replaces the cache.
     */
    fun updateNotes(
        name: String,
        notes: List<Note>,
        shouldAddMore: Boolean,
    ) {
        if (!shouldAddMore) this.notes.clear()
        if (!shouldAddMore) {
            this.notes.addAll(notes.map { it.toNoteUiModel() })
        }
        // Example: the first full load moves offset from 0 to 10, and two load-mores make it 20
        // and then 30. A later full reload keeps 30, so the same number of notes stays shown.
        offset =
            if (!shouldAddMore && offset == 0) {
                10
            } else {
                if (shouldAddMore) {
                    10 + offset
                } else {
                    offset
                }
            }
        // Example: with 25 cached notes and offset 20, load-more is enabled and the first 20 are
        // shown. At offset 30 all 25 are shown and load-more is disabled.
        val enableLoadMore = this.notes.size > offset
        val f =
            this.notes.subList(
                0,
                this.notes.size.takeIf { it < offset } ?: offset,
            )
        update(
            notesState,
            UiState.Success(
                NoteUiModels(f.toImmutableList(), name, enableLoadMore),
                false,
            ),
        )
    }

    // True if any of the images is larger than 10 MB; unreadable files count as 0 bytes.
    private fun hasTooLargeImage(imageUris: List<String>): Boolean =
        imageUris.any {
            runCatching {
                context
                    .contentResolver
                    .openFileDescriptor(Uri.parse(it), "r")
                    ?.use { descriptor -> descriptor.statSize } ?: 0L
            }.getOrDefault(0L) > 10 * 1024 * 1024L
        }

    /**
     * Builds the page size. Each image is scaled to a 350 dp width, and the heights are stacked
     * with 8 dp between images and 16 dp above and below. The result is then compared with the
     * screen.
     */
    private fun calculateImagesSize(images: List<Image>): Size {
        val imageHeights =
            images.mapIndexed { _, image ->
                val ratio = checkNotNull(image.width) { "이미지의 넓이가 0" } / 350.dpToPx
                checkNotNull(image.height) { "이미지의 높이가 0" } / ratio
            }
        val totalImageHeight = imageHeights.sumOf { it.toDouble() }
        // Example at 2 px per dp: two 700 x 1400 images give a ratio of 1 and heights of 1400
        // each. The content is 16 + 2800 = 2816, and the page is 64 + 2816 = 2880.
        val contentHeight = (images.size - 1) * 8.dpToPx.toInt() + totalImageHeight.toInt()
        val pageHeight = 16.dpToPx.toInt() * 2 + contentHeight
        val screenSize = context.getRealScreenSize()
        return Size(
            (if (context.isLandscape()) screenSize.y else screenSize.x).adjustSize(),
            max(if (context.isLandscape()) screenSize.x else screenSize.y, pageHeight).adjustSize(),
        )
    }

    companion object
}

/**
 * Returns the error body of an HTTP failure as a NoteErrorResponse. It returns null for any other
 * throwable, a missing or empty body, or a body that fails to decode.
 */
private fun Throwable.toNoteErrorResponse(): NoteErrorResponse? {
    val httpException = this as? HttpException ?: return null
    return runCatching {
        // The contentLength() > 0 test also skips a body whose length is reported as unknown,
        // which is -1.
        httpException.response()?.errorBody()?.takeIf { it.contentLength() > 0L }?.let {
            defaultJson.decodeFromString<NoteErrorResponse>(it.string())
        }
    }.getOrNull()
}
