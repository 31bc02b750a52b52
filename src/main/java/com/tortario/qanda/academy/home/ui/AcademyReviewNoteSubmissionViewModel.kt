/*
 * Uploads the drawings of pending review-note submissions, reports progress as a percentage, and
 * then posts the submission. startProgress fetches the pending list, sets the total to the number
 * of distinct page names and builds pendingNotes, counting pages that can't be uploaded as already
 * done. It then emits note index 0 on nextNoteFlow. Each uploadDrawingImage or increaseUploadCount
 * call goes through checkNextNote, which raises uploadCount and emits the next note index when a
 * note's pages are all counted. The init collector turns uploadCount into a percentage and calls
 * submitNote at 100, so submissionId must be set before then.
 */
package com.tortario.qanda.academy.home.ui

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.academy.usecase.FetchPendingSubmissionNotesUseCase
import com.tortario.qanda.domain.academy.usecase.PostNoteSubmissionUseCase
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import com.tortario.qanda.domain.reviewnote.usecase.GetDrawingDataUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNotePageListUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UploadUserDrawingImageUseCase
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.drawing.view.q_note.util.withIndexSuffix
import com.tortario.qanda.qnote.model.ReviewNoteDataModel
import com.tortario.qanda.qnote.model.toReviewNoteDataModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import okio.Buffer
import okio.GzipSource
import okio.buffer
import retrofit2.HttpException

@HiltViewModel
class AcademyReviewNoteSubmissionViewModel @Inject constructor(
    private val fetchPendingSubmissionNotesUseCase: FetchPendingSubmissionNotesUseCase,
    private val getNotePageListUseCase: GetNotePageListUseCase,
    private val getDrawingDataUseCase: GetDrawingDataUseCase,
    private val uploadUserDrawingImageUseCase: UploadUserDrawingImageUseCase,
    private val postNoteSubmissionUseCase: PostNoteSubmissionUseCase,
    private val reviewNoteSubmissionRepository: ReviewNoteSubmissionRepository,
) : ViewModel() {

    /**
     * Counts pages that are handled, whether uploaded or skipped; every change to it runs the
     * collector in init.
     */
    private val uploadCount = MutableStateFlow(0)
    private var totalUploadCount = 0
    /**
     * Holds uploadCount as it was right after skipped pages were counted, so checkNextNote can
     * compare real uploads alone against each note's page totals.
     */
    private var skippedUploadCount = 0
    private val uploadProgress = MutableStateFlow(0)
    val uploadProgressFlow: StateFlow<Int> = uploadProgress.asStateFlow()

    private val completedState = MutableStateFlow(CompletedState.NONE)
    val completedStateFlow: StateFlow<CompletedState> = completedState.asStateFlow()

    private val nextNoteEvents = MutableSharedFlow<Int>()
    val nextNoteFlow: SharedFlow<Int> = nextNoteEvents.asSharedFlow()

    private val pendingNotes: MutableStateFlow<List<PendingNoteData>> = MutableStateFlow(emptyList())
    val pendingNotesFlow: StateFlow<List<PendingNoteData>> = pendingNotes.asStateFlow()

    /**
     * Sent to submitNote; it stays -1 until a caller sets it.
     */
    var submissionId = -1

    init {
        viewModelScope.launch {
            uploadCount.collect { count ->
                uploadProgress.value = if (totalUploadCount > 0) (count * 100) / totalUploadCount else 0
                if (uploadProgress.value == 100) {
                    submitNote(submissionId)
                }
            }
        }
    }

    fun startProgress() = viewModelScope.launch {
        runCatching {
            val pendingList = fetchPendingSubmissionNotesUseCase().getOrThrow()
            totalUploadCount = pendingList.distinctBy { it.notePageName }.size
            // With no pending pages the total is 0 and the collector can only produce 0, so
            // progress is set to 100 and the note is submitted here.
            if (pendingList.isEmpty()) {
                uploadProgress.value = 100
                submitNote(submissionId)
            } else {
                processUploadPendingNotes(pendingList)
            }
        }.onFailure {
            timber.log.Timber.e(it)
            completedState.value = CompletedState.FAIL
        }
    }

    private suspend fun processUploadPendingNotes(removedList: List<ReviewNoteSubmission>) {
        // Duplicate page names are dropped first, so each note's group size is the number of its
        // pages to upload.
        val noteList = removedList
            .distinctBy { it.notePageName }
            .groupBy(keySelector = { it.noteName })

        pendingNotes.value = noteList.map { noteModel ->
            getNotePageListUseCase.getNotePageList(noteModel.key, 100, true)
                .getOrElse {
                    // A 404 for a note's page list counts all of that note's pages as done and
                    // drops the note; any other error is rethrown into startProgress, which sets
                    // FAIL.
                    if (it is HttpException && it.code() == 404) {
                        uploadCount.value += noteModel.value.size
                        return@map null
                    } else {
                        throw it
                    }
                }
                .map { it.toReviewNoteDataModel() }
                .let { pages ->
                    uploadCount.value += noteModel.value.size.minus(pages.size).coerceAtLeast(0)
                    // Pending pages beyond the fetched pages are counted as done, for example 5
                    // pending and 3 fetched adds 2; a note with no pages is dropped.
                    if (pages.isNotEmpty()) {
                        PendingNoteData(
                            noteName = noteModel.key,
                            pages = pages,
                            pendingPages = noteModel.value
                        )
                    } else {
                        null
                    }
                }
        }.filterNotNull()
        skippedUploadCount = uploadCount.value
        // A MutableSharedFlow with no replay delivers this start event only to collectors already
        // subscribed.
        nextNoteEvents.emit(0)
    }

    private suspend fun checkNextNote() {
        // Counts real uploads including this one, read before the increment; with 2 skipped and
        // uploadCount 2 it gives 1.
        val uploadedCount = uploadCount.value + 1 - skippedUploadCount
        uploadCount.value += 1
        // Running totals mark where each note ends: notes with 2 and 3 pending pages end at 2 and
        // 5, so 2 emits index 1 and 5 emits index 2, one past the last note.
        pendingNotes.value.fold(0) { total, pendingNoteData ->
            val lastContinuousIndex = pendingNoteData.pendingPages.size + total
            // A note is finished once the running total of its submissions is reached
            if (uploadedCount == lastContinuousIndex) {
                nextNoteEvents.emit(pendingNotes.value.indexOf(pendingNoteData) + 1)
            }
            lastContinuousIndex
        }
    }

    suspend fun getDrawingData(
        notePageName: String,
        reviewNoteDataModelList: List<ReviewNoteDataModel>,
        notePageId: Int,
    ): DrawingData {
        val params = ReviewNoteParams.fromPath(notePageName)
        // A failed fetch is logged and treated as no paths, which gives an empty DrawingData.
        val drawingData = getDrawingDataUseCase
            .getDrawingData(params.noteId, notePageId, false)
            .onFailure { timber.log.Timber.e(it) }
            .getOrDefault(emptyList())

        return drawingData.fold(DrawingData(nodes = emptyList(), caches = emptyList())) { drawData, drawingPath ->
            val result = if (drawingPath.rawPath.isNotBlank()) {
                // rawPath holds Base64 (no line wrapping) of gzip data, which is unzipped with
                // okio and decoded with DrawingData.ADAPTER.
                val bytes = Base64.decode(drawingPath.rawPath, Base64.NO_WRAP)
                val buffer = Buffer()
                buffer.write(bytes)
                GzipSource(buffer).buffer().use { source ->
                    DrawingData.ADAPTER.decode(Buffer().apply { writeAll(source) })
                }
            } else {
                return@fold drawData
            }
            // The first model whose name occurs in the path name gives the page; its 1-based
            // pageIndex becomes a 0-based layer, so 3 becomes 2. A path with no match is dropped.
            val index = reviewNoteDataModelList.firstOrNull {
                drawingPath.name.contains(it.name)
            }?.pageIndex?.minus(1) ?: run { return@fold drawData }

            // Results are appended to the accumulated data, with every node and cache given the
            // layer index and each cache id passed through withIndexSuffix with it.
            DrawingData(
                nodes = drawData.nodes + result.nodes.map { it.copy(pageLayerId = index) },
                caches = drawData.caches + result.caches.map { it.copy(cacheId = it.cacheId.withIndexSuffix(index), pageLayerId = index) }
            )
        }
    }

    suspend fun uploadDrawingImage(
        noteName: String,
        notePageName: String,
        drawingImage: String,
        notePageId: Int,
        pageLayerIndex: Int,
    ) {
        // A success or a 404 counts the page as handled; any other failure sets FAIL and leaves
        // the count as it was.
        uploadUserDrawingImageUseCase
            .invoke(noteName, notePageName, drawingImage, notePageId, pageLayerIndex)
            .onSuccess {
                checkNextNote()
            }
            .onFailure {
                if (it is HttpException && it.code() == 404) {
                    checkNextNote()
                } else {
                    timber.log.Timber.e(it)
                    completedState.value = CompletedState.FAIL
                }
            }
    }

    fun noteCaptureFailed(it: Throwable) = viewModelScope.launch {
        timber.log.Timber.e(it)
        completedState.value = CompletedState.FAIL
    }

    /**
     * Counts one page as handled without uploading anything.
     */
    fun increaseUploadCount() = viewModelScope.launch {
        checkNextNote()
    }

    private fun submitNote(submissionId: Int) = viewModelScope.launch {
        postNoteSubmissionUseCase.invoke(submissionId)
            .onSuccess {
                // Stored submissions are cleared only after the post succeeds.
                reviewNoteSubmissionRepository.clearSubmissions()
                completedState.value = CompletedState.SUCCESS
            }
            .onFailure {
                timber.log.Timber.e(it)
                completedState.value = CompletedState.FAIL
            }
    }

    enum class CompletedState {
        NONE, SUCCESS, FAIL,
    }
}
