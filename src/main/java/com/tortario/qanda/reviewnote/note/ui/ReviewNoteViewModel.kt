/*
 * Holds the screen state for paging through one review note: the loaded pages, the current page
 * index, per-page correctness marks, visibility toggles and one-shot events for navigation and
 * toasts. getNotePages loads the note list and the page list and clamps the index, and most other
 * operations read pages from notePagesStateFlow, so they find nothing until that load has
 * finished. Drawings travel as Base64 text of gzip-compressed encoded DrawingData: getDrawingData
 * decodes them and re-tags them per page, and uploadDrawingData encodes one page's drawing the
 * same way. Solution images, problem metadata, page deletion and page moves go through injected
 * use cases, with several of them switching the shared UiState to Loading and back.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.StringResourcesProvider
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageDrawingPath
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.usecase.DeleteNotePagesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetDrawingDataUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNotePageListUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNotesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.TransferNotePagesUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UpdateNotePageUserSolutionImage
import com.tortario.qanda.domain.reviewnote.usecase.UpdateProblemInfo
import com.tortario.qanda.domain.reviewnote.usecase.UploadDrawingDataUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UploadUserDrawingImageUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UploadUserSolutionUseCase
import com.tortario.qanda.qnote.DrawingCache
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.view.q_note.util.withIndexSuffix
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.model.Subject
import com.tortario.qanda.reviewnote.common.model.toNoteUiModel
import com.tortario.qanda.reviewnote.note.model.NotePagesUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okio.Buffer
import okio.GzipSource
import okio.buffer
import okio.GzipSink
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.HttpException
import android.net.Uri
import com.tortario.qanda.baseapp.util.imageSize
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

@HiltViewModel
class ReviewNoteViewModel @Inject constructor(
    private val getNotesUseCase: GetNotesUseCase,
    private val getNotePageListUseCase: GetNotePageListUseCase,
    private val deleteNotePagesUseCase: DeleteNotePagesUseCase,
    private val getDrawingDataUseCase: GetDrawingDataUseCase,
    private val uploadDrawingDataUseCase: UploadDrawingDataUseCase,
    private val uploadUserDrawingImageUseCase: UploadUserDrawingImageUseCase,
    private val uploadUserSolutionUseCase: UploadUserSolutionUseCase,
    private val updateNotePageUserSolutionImage: UpdateNotePageUserSolutionImage,
    private val transferNotePagesUseCase: TransferNotePagesUseCase,
    private val updateProblemInfo: UpdateProblemInfo,
    private val stringResourcesProvider: StringResourcesProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var hasPendingChanges = false
    /**
     * Replaced by the mapped result of getNotesUseCase on each getNotePages call; it is written
     * before the page list is fetched, so it can change even when that fetch then fails.
     */
    var notes: List<NoteUiModel> = emptyList()

    /**
     * Shared by every loading operation; several set Success at their end whether or not they
     * succeeded, so Success here means "finished", not "worked".
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Starts empty, so any lookup by index or name finds no page until getNotePages has emitted a
     * list.
     */
    private val _notePagesState: MutableStateFlow<NotePagesUiState> =
        MutableStateFlow(NotePagesUiState(arrayListOf(), true))
    val notePagesStateFlow = _notePagesState.asStateFlow()

    /**
     * Zero-based position into the pages list; getNotePages clamps it into range after each
     * reload.
     */
    private val _currentPageIndexState = MutableStateFlow(0)
    val currentPageIndexFlow = _currentPageIndexState.asStateFlow()

    /**
     * Keyed by the page's index minus one, and only ever set to true by markCorrectPages; entries
     * are never removed or set false here.
     */
    val correctPages: LinkedHashMap<Int, Boolean> = linkedMapOf()

    /**
     * Pages without an entry count as not correct.
     */
    fun isPageCorrect(page: Int) = correctPages[page] ?: false

    // "source ∙ grading ∙ section title ∙ difficulty" of the current page, skipping missing parts
    val contentHeader: StateFlow<String> =
        combine(_notePagesState, _currentPageIndexState) { notePagesUiState, currentPageIndex ->
            val notePage = notePagesUiState.pages.getOrNull(currentPageIndex)
            // With no page at the current index the header is the empty string; null parts are
            // dropped before joining, so a page with source "Book A", CORRECT grading, no section
            // title and HARD difficulty yields three parts joined by " ∙ ".
            notePage?.let {
                listOfNotNull(
                    it.notePageMetadata.source,
                    when (notePage.notePageMetadata.gradingResult) {
                        NotePageMetadata.GradingResult.CORRECT -> stringResourcesProvider.getString(2132019129)
                        NotePageMetadata.GradingResult.INCORRECT -> stringResourcesProvider.getString(2132019145)
                        else -> null
                    },
                    notePage.notePageMetadata.sectionTitle,
                    when (notePage.notePageMetadata.difficulty) {
                        NotePageMetadata.Difficulty.EASY -> stringResourcesProvider.getString(2132019134)
                        NotePageMetadata.Difficulty.MEDIUM -> stringResourcesProvider.getString(2132019136)
                        NotePageMetadata.Difficulty.UPPER_MEDIUM -> stringResourcesProvider.getString(2132019137)
                        NotePageMetadata.Difficulty.HARD -> stringResourcesProvider.getString(2132019135)
                        // VERY_HARD and EXTREME share one label; any other difficulty, including
                        // null, adds no part.
                        NotePageMetadata.Difficulty.VERY_HARD,
                        NotePageMetadata.Difficulty.EXTREME -> stringResourcesProvider.getString(2132019133)
                        else -> null
                    }
                ).joinToString(" ∙ ")
            } ?: ""
        }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

    private val _solutionVisibleState = MutableStateFlow(false)
    val solutionVisibleFlow = _solutionVisibleState.asStateFlow()

    private val _userSolutionVisibleState = MutableStateFlow(false)
    val userSolutionVisibleFlow = _userSolutionVisibleState.asStateFlow()

    private val _morePopupVisible = MutableStateFlow(false)
    val morePopupVisible = _morePopupVisible.asStateFlow()

    /**
     * Emitted only by showProblemInfo; it is a separate flow from _problemInfoEvents, which fires
     * after uploads, deletes and moves.
     */
    private val _problemInfoEvent = MutableSharedFlow<Unit>()
    val problemInfoEvent: SharedFlow<Unit> = _problemInfoEvent.asSharedFlow()

    private val _previewEvent = MutableSharedFlow<Unit>()
    val previewEvent: SharedFlow<Unit> = _previewEvent.asSharedFlow()

    /**
     * Created with no replay or buffer, like the other event flows here, so an emission made while
     * nothing collects is lost.
     */
    private val _toastMessages = MutableSharedFlow<String>()
    val toastMessagesFlow: SharedFlow<String> = _toastMessages.asSharedFlow()

    private val _drawingUploadEvents = MutableSharedFlow<Unit>()
    val drawingUploadEventsFlow: SharedFlow<Unit> = _drawingUploadEvents.asSharedFlow()

    // The index of the page whose drawing was uploaded.
    private val _solutionUploadEvents = MutableSharedFlow<Int>()
    val solutionUploadEventsFlow: SharedFlow<Int> = _solutionUploadEvents.asSharedFlow()

    private val _problemInfoEvents = MutableSharedFlow<Unit>()
    val problemInfoEventsFlow: SharedFlow<Unit> = _problemInfoEvents.asSharedFlow()

    /**
     * Read once from the saved state key "noteName", falling back to an empty string; it
     * identifies the note in every use-case call.
     */
    val noteName: String by lazy { savedStateHandle.get<String>("noteName") ?: "" }
    /**
     * Passed to getNotePageList as the expected page count; defaults to zero when the key is
     * absent.
     */
    private val pageCount: Int by lazy { savedStateHandle.get<Int>("pageCount") ?: 0 }

    init {
        // Restores the starting page from the "pageIndex" key; it is not range-checked here, only
        // later by getNotePages.
        savedStateHandle.get<Int>("pageIndex")?.let {
            setCurrentPageIndex(it)
        }
    }

    fun setCurrentPageIndex(index: Int) {
        viewModelScope.launch {
            _currentPageIndexState.emit(index)
        }
    }

    /**
     * Returns null when the current index is outside the loaded list, including before the first
     * load.
     */
    fun getCurrentPage() =
        _notePagesState.value.pages.getOrNull(currentPageIndexFlow.value)

    /**
     * Returns the drawings of every loaded page merged into one DrawingData, or null if decoding
     * throws; the UiState ends as Success in both cases.
     */
    suspend fun getDrawingData(pageIndex: Int): DrawingData? {
        val drawingDataResult = runCatching {
            _uiState.value = UiState.Loading
            // A failed fetch is logged and treated as an empty list, which yields an empty
            // DrawingData rather than null.
            val rawDrawings = getDrawingDataUseCase.getDrawingData(
                ReviewNoteParams.fromPath(noteName).noteId,
                pageIndex,
                false
            ).onFailure { Timber.d(it) }.getOrDefault(emptyList())
            // Runs before decoding, so correctness marks are set even if a later entry fails to
            // decode.
            markCorrectPages(rawDrawings)
            val nodes = arrayListOf<DrawingNode>()
            val caches = arrayListOf<DrawingCache>()
            rawDrawings.forEachIndexed { _, rawData ->
                if (rawData.rawPath.isNotBlank()) {
                    // Each drawing is a Base64-encoded, gzip-compressed DrawingData message.
                    val imageByteArray = Base64.decode(rawData.rawPath, Base64.NO_WRAP)
                    // The GzipSource reads from this buffer and is closed by use, and the
                    // decompressed bytes are collected into a fresh buffer before the adapter
                    // decodes them.
                    val compressed = Buffer().write(imageByteArray)
                    var drawingData = GzipSource(compressed).buffer().use { source ->
                        DrawingData.ADAPTER.decode(Buffer().apply { writeAll(source) })
                    }
                    // A raw entry belongs to the first loaded page whose name is a substring of
                    // the entry's name; entries with a blank path or no such page are skipped.
                    val notePage =
                        notePagesStateFlow.value.pages.find { rawData.name.contains(it.name) }
                    if (notePage != null) {
                        // Every node and cache is moved to layer page index minus one, so a page
                        // with index 3 gets layer 2, and cache ids get the same number appended so
                        // caches from different pages stay distinct after merging.
                        val pageNodes = drawingData.nodes.map { it.copy(pageLayerId = notePage.index - 1) }
                        val pageCaches = drawingData.caches.map {
                            it.copy(
                                cacheId = it.cacheId.withIndexSuffix(notePage.index - 1),
                                pageLayerId = notePage.index - 1
                            )
                        }
                        drawingData = DrawingData(pageNodes, pageCaches)
                        nodes.addAll(drawingData.nodes)
                        caches.addAll(drawingData.caches)
                    }
                }
            }
            // All pages' nodes and caches are concatenated in the order the raw entries arrived.
            DrawingData(nodes, caches)
        }.onFailure { Timber.d(it) }
        _uiState.value = UiState.Success
        return drawingDataResult.getOrNull()
    }

    /**
     * Loads the note list first, then the page list; if either fails the UiState becomes Error and
     * the old page list stays.
     */
    fun getNotePages() {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            runCatching {
                notes = getNotesUseCase.invoke().getOrThrow().map { it.toNoteUiModel() }
                getNotePageListUseCase.getNotePageList(noteName, pageCount, true).getOrThrow().let {
                    _notePagesState.emit(NotePagesUiState(it, true))
                }
                // Keeps the index valid for the new list: index 5 with 3 pages becomes 2, and an
                // empty list forces 0.
                val newIndex =
                    _currentPageIndexState.value.coerceIn(
                        0,
                        (_notePagesState.value.pages.size - 1).coerceAtLeast(0)
                    )
                _currentPageIndexState.emit(newIndex)
            }.onFailure {
                _uiState.value = UiState.Error
            }
                .onSuccess { _uiState.value = UiState.Success }
        }
    }

    /**
     * A page counts as correct when its matching raw drawing has equal create and update times;
     * pages with no matching entry keep whatever mark they already had.
     */
    fun markCorrectPages(rawDrawings: List<NotePageDrawingPath>) {
        notePagesStateFlow.value.pages.forEach { notePage ->
            val rawData = rawDrawings.find { it.name.contains(notePage.name) }
            if (rawData != null && rawData.createTime == rawData.updateTime) {
                correctPages[notePage.index - 1] = true
            }
        }
    }

    fun showSolution(visible: Boolean) {
        viewModelScope.launch {
            _solutionVisibleState.emit(visible)
        }
    }

    fun showUserSolution(visible: Boolean) {
        viewModelScope.launch {
            _userSolutionVisibleState.emit(visible)
        }
    }

    // The more popup (ShowMore): shown while true.
    fun showMore(state: Boolean) {
        // Set directly rather than through a coroutine, so the new value is visible as soon as
        // this returns.
        _morePopupVisible.value = state
    }

    // The more popup closed (by a choice or a touch outside it).
    fun onMorePopupDismissed() = showMore(false)

    private val _manageEvent = MutableSharedFlow<Unit>()
    val manageEvent: SharedFlow<Unit> = _manageEvent.asSharedFlow()

    // The more popup's "manage" choice: the page's own options (delete, move to another note) are shown.
    fun manageAsReviewNote() {
        // Emits only; no page or note is changed here, the collector decides what to show.
        viewModelScope.launch { _manageEvent.emit(Unit) }
    }

    // Opens the preview of the note's pages (ShowPreview).
    fun showPreview() {
        viewModelScope.launch { _previewEvent.emit(Unit) }
    }

    // Opens the current page's problem info (ShowProblemInfo); the collector decides how.
    fun showProblemInfo() {
        viewModelScope.launch { _problemInfoEvent.emit(Unit) }
    }

    /**
     * Uploads one page's drawing; showLoading also controls whether navigation and error toasts
     * are emitted.
     */
    suspend fun uploadDrawingData(
        pageIndex: Int,
        showLoading: Boolean,
        drawingData: DrawingData
    ) {
        // An index outside the loaded pages returns at once, before the UiState is touched.
        val notePage = notePagesStateFlow.value.pages.getOrNull(pageIndex) ?: return
        try {
            if (showLoading) _uiState.value = UiState.Loading

            val reviewNoteParams = ReviewNoteParams.fromPath(notePage.name)
            // A drawing with no nodes and no caches is sent as an empty string instead of an
            // encoded empty message.
            if (drawingData.nodes.isEmpty() && drawingData.caches.isEmpty()) {
                uploadDrawingDataUseCase(reviewNoteParams.noteId, reviewNoteParams.pageId, "").getOrThrow()
            } else {
                // The drawing is gzip-compressed, as getDrawingData reads it back.
                val buffer = Buffer()
                // Closing the sink through use flushes and finishes the gzip stream; reading the
                // buffer before that would give incomplete data.
                GzipSink(buffer).buffer().use { sink ->
                    DrawingData.ADAPTER.encode(sink, drawingData)
                }
                val blob = Base64.encodeToString(buffer.readByteArray(), Base64.NO_WRAP)
                uploadDrawingDataUseCase(reviewNoteParams.noteId, reviewNoteParams.pageId, blob).getOrThrow()
            }
            // Emitted on success whatever showLoading is; the 404 path below does not emit it.
            _solutionUploadEvents.emit(pageIndex)
            if (showLoading) _problemInfoEvents.emit(Unit)
        } catch (e: Throwable) {
            // A 404 response is treated like a finished upload for navigation, emitting the
            // problem info event with no toast, while other failures are logged and, with
            // showLoading, shown as the common error toast.
            if (e is HttpException && e.code() == 404) {
                if (showLoading) _problemInfoEvents.emit(Unit)
            } else {
                Timber.e(e)
                if (showLoading) _toastMessages.emit(stringResourcesProvider.getString(R.string.error_msg_common))
            }
        }
        // Reached on every path after the early return, so Success is set even when showLoading
        // was false.
        _uiState.value = UiState.Success
    }

    /**
     * A page index outside the loaded list throws IllegalStateException to the caller, while a
     * failed upload is only logged and does not throw.
     */
    suspend fun uploadUserDrawingImage(uri: String, pageIndex: Int) {
        // The image size is read from the local uri before the page lookup, and its width and
        // height are sent with the upload.
        val imageSize = Uri.parse(uri).imageSize
        val page = notePagesStateFlow.value.pages.getOrNull(pageIndex)
            ?: throw IllegalStateException("can not find notePage")
        uploadUserDrawingImageUseCase(
            noteName,
            page.name,
            uri,
            imageSize.width,
            imageSize.height
        ).onFailure {
            Timber.e(it)
        }
    }

    fun deleteNotePage(pageIndex: Int) {
        viewModelScope.launch {
            // Does nothing if the index has no loaded page, and unlike the loading operations
            // above it never changes the UiState.
            val pageName = notePagesStateFlow.value.pages.getOrNull(pageIndex)?.name ?: return@launch
            deleteNotePagesUseCase.deletePage(
                noteName = noteName,
                pageName = pageName,
            ).onSuccess {
                // The size is read after the delete succeeds but before any reload, so 1 means the
                // page just deleted was the only one.
                if (notePagesStateFlow.value.pages.size == 1) {
                    // 마지막 페이지를 삭제한 경우 problemInfo 로 이동한다.
                    _problemInfoEvents.emit(Unit)
                } else {
                    getNotePages()
                }
            }.onFailure {
                _toastMessages.emit(stringResourcesProvider.getString(com.tortario.qanda.R.string.problem_solve_toast_delete_page_error))
            }
        }
    }

    /**
     * Moves pages to another note; a failure is only logged, with no toast and no change to the
     * UiState.
     */
    fun movePages(
        targetNoteId: String,
        pageIds: List<String>,
    ) {
        viewModelScope.launch {
            val result = transferNotePagesUseCase(noteName, targetNoteId, pageIds)

            if (result.isSuccess) {
                // Emits the problem info event when the note had a single page or when at least as
                // many ids were moved as pages are loaded; otherwise the remaining pages are
                // reloaded.
                if (notePagesStateFlow.value.pages.size == 1 || pageIds.size >= notePagesStateFlow.value.pages.size) {
                    _problemInfoEvents.emit(Unit)
                    return@launch
                } else {
                    getNotePages()
                }
            }

            result.exceptionOrNull()?.let { exception ->
                Timber.d(exception)
            }
        }
    }

    /**
     * Uploads the unsaved images of the current page and then replaces that page's whole image
     * list; any failure shows the save failed toast and nothing is updated.
     */
    fun saveUserSolution(userSolutions: List<UserSolutionItem.UserSolution>) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            try {
                // Thrown inside the try, so a missing page is logged and shown as the toast.
                val notePage = getCurrentPage() ?: throw IllegalStateException("can not find notePage")
                // Uploads run concurrently inside coroutineScope, so if one fails the others are
                // cancelled and the exception reaches the catch below.
                val uploaded = coroutineScope {
                    userSolutions
                        .filter { solution -> !solution.saved }
                        .map { solution -> async { solution.uri to saveUserSolutionItem(solution) } }
                        .awaitAll()
                }

                // The final list keeps the order of userSolutions; saved items reuse the page's
                // existing image with the same signed uri.
                val images = userSolutions.map { solution ->
                    if (solution.saved) {
                        notePage.content.userSolutionImages.firstOrNull { image ->
                            image.signedUri == solution.uri
                        }
                    } else {
                        // For a new item the first upload result with the same uri is used, and
                        // its width and height come from the local image, not from the upload
                        // result.
                        uploaded.firstOrNull { (uri, _) ->
                            uri == solution.uri
                        }?.let { (_, uploadedImage) ->
                            val size = Uri.parse(solution.uri).imageSize
                            // Items with no matching existing image or upload result become null
                            // here and are dropped by mapNotNull, so they disappear from the page.
                            Image(
                                objectUri = uploadedImage.objectUri,
                                signedUri = uploadedImage.signedUri,
                                width = size.width,
                                height = size.height
                            )
                        }
                    }
                }.mapNotNull { image -> image }

                // The full list is sent, not just the new images, so saved items not passed in are
                // removed from the page.
                updateNotePageUserSolutionImage(noteName, notePage.name, ArrayList(images)).getOrThrow()
                // Emitted only after the page update succeeded.
                _drawingUploadEvents.emit(Unit)
            } catch (t: Throwable) {
                Timber.e(t)
                _toastMessages.emit(stringResourcesProvider.getString(R.string.save_failed_message))
            }
            _uiState.value = UiState.Success
        }
    }

    /**
     * getOrThrow turns a failed upload into an exception, which lets awaitAll in saveUserSolution
     * fail the whole save.
     */
    private suspend fun saveUserSolutionItem(
        item: UserSolutionItem.UserSolution,
    ) = uploadUserSolutionUseCase(noteName, item.uri).getOrThrow()

    /**
     * Saves the current page's problem metadata and, on success, swaps the returned page into the
     * loaded list.
     */
    fun updateProblemInfo(
        title: String,
        grading: Grading,
        subjectCode: Subject?,
        difficulty: Difficulty?
    ) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            // This needs a current page. If the index is outside the loaded pages, nothing is saved:
            // the save error is shown and the loading ends.
            val notePage = getCurrentPage() ?: run {
                _toastMessages.emit(stringResourcesProvider.getString(R.string.review_note_problem_info_save_error))
                _uiState.value = UiState.Success
                return@launch
            }
            // Maps the UI enums onto the domain enums one by one; a null subject or difficulty
            // stays null.
            val gradingResult = when (grading) {
                Grading.CORRECT -> NotePageMetadata.GradingResult.CORRECT
                Grading.WRONG -> NotePageMetadata.GradingResult.INCORRECT
            }
            val subject = when (subjectCode) {
                Subject.MATH -> NotePageMetadata.SubjectCode.MATH
                Subject.ENGLISH -> NotePageMetadata.SubjectCode.ENGLISH
                Subject.KOREAN -> NotePageMetadata.SubjectCode.KOREAN
                Subject.SCIENCE -> NotePageMetadata.SubjectCode.SCIENCE
                Subject.SOCIAL -> NotePageMetadata.SubjectCode.SOCIAL_STUDIES
                null -> null
            }
            val diff = when (difficulty) {
                com.tortario.qanda.reviewnote.common.model.Difficulty.UPPER_MEDIUM -> NotePageMetadata.Difficulty.UPPER_MEDIUM
                com.tortario.qanda.reviewnote.common.model.Difficulty.HARD -> NotePageMetadata.Difficulty.HARD
                com.tortario.qanda.reviewnote.common.model.Difficulty.VERY_HARD -> NotePageMetadata.Difficulty.VERY_HARD
                com.tortario.qanda.reviewnote.common.model.Difficulty.MEDIUM -> NotePageMetadata.Difficulty.MEDIUM
                com.tortario.qanda.reviewnote.common.model.Difficulty.EASY -> NotePageMetadata.Difficulty.EASY
                null -> null
            }
            // sectionTitle is not passed, and title is stored as the metadata's source.
            val notePageMetadata = NotePageMetadata(
                subjectCode = subject,
                source = title,
                difficulty = diff,
                gradingResult = gradingResult
            )
            // This resolves to the injected use case's invoke, since these three arguments do not
            // fit this method's four parameters.
            updateProblemInfo(
                noteName,
                notePage.name,
                notePageMetadata
            ).onSuccess { updatedPage ->
                _notePagesState.value = NotePagesUiState(
                    _notePagesState.value.pages.map {
                        // Pages are matched by name, so only the page with the returned page's
                        // name is replaced and the rest keep their order.
                        if (it.name == updatedPage.name)
                            updatedPage
                        else
                            it
                    },
                    false
                )
            }.onFailure {
                Timber.d(it)
                _toastMessages.emit(stringResourcesProvider.getString(R.string.review_note_problem_info_save_error))
            }

            // Reached after both success and failure; only the missing-page case above returns
            // earlier, after setting Success itself.
            _uiState.value = UiState.Success
        }
    }

    companion object
}
